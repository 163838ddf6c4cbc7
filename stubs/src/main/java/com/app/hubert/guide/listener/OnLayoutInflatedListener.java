/*
 * Stand-in for NewbieGuide's OnLayoutInflatedListener (the library is not served): handed a
 * guide page's view once it is laid over the activity.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
