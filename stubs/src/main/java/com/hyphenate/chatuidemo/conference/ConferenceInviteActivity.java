/*
 * Stand-in for the Easemob demo's ConferenceInviteActivity (the demo is not served): the app only
 * tests whether one of its screens is one, so an abstract screen on the app's BaseActivity, which
 * nothing starts, is enough.
 */
package com.hyphenate.chatuidemo.conference;

import com.lanvaren.questionandanswer.base.BaseActivity;

public abstract class ConferenceInviteActivity extends BaseActivity {
}
