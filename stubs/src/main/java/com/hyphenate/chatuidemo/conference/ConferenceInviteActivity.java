/*
 * Stand-in for the Easemob demo's ConferenceInviteActivity (the demo is not served): the app only
 * tests whether a screen is one, so an Activity that nothing starts is enough.
 */
package com.hyphenate.chatuidemo.conference;

import android.app.Activity;

public class ConferenceInviteActivity extends Activity {
}
