/*
 * Stand-in for RxLifecycle 2's support RxFragment (the served one is built on the old support
 * library): an androidx Fragment; the app calls none of its lifecycle streams.
 */
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
