/*
 * Drives the app under Robolectric against a test server that is started before each test, and
 * follows the two routes out of the launcher. The first test launches with nothing stored and
 * passes the guide pager to reach the login screen. The second seeds the server with another
 * user's demand, an expert's topic and an IM message to the user. It then logs in with the code
 * the stub server recorded for the phone number. Finally it checks that the main screen and each
 * tab show the expected text.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertTrue;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.TestIm;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.main.activity.GuideActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The program's two routes from its launcher: a new install through the guide to the login
 * screen, and a login through that screen to the main screen with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test talks to a running server before it seeds data or
        // launches the app.
        TestServer.start();
    }

    @Test
    public void aNewInstallGoesThroughTheGuideToLogin() {
        AppDriver app = AppDriver.launch();
        app.on(GuideActivity.class);
        // Two swipes and a tap on the guide pager are what carry a fresh launch past the guide;
        // the login screen is expected straight after.
        app.swipe(R.id.guide_viewpager).swipe(R.id.guide_viewpager).click(R.id.guide_viewpager);
        app.on(LoginActivity.class);
    }

    @Test
    public void aLoginReachesTheMainScreenWhoseTabsShowTheServersData() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        UserBean.DataBean.UserInfoBean other = TestServer.user(500);
        // Appending a fresh phone number makes the title unique, so the later check finds this
        // demand rather than one left by another test on the shared server.
        String title = "钢琴陪练" + TestServer.newPhone();
        TestServer.demand(other, title, "100", "3", "");
        UserBean.DataBean.UserInfoBean expert = TestServer.member("老王");
        TestServer.topic(expert, "80");
        TestIm.say(expert.ui_user_id, me.ui_user_id, "你好，在吗");

        AppDriver app = AppDriver.launch();
        app.swipe(R.id.guide_viewpager).swipe(R.id.guide_viewpager).click(R.id.guide_viewpager);
        // Tapping get_code_tv must come before the next line, which reads the code the stub server
        // stored for this account when the code was requested.
        app.text(R.id.phone_et, me.ui_account).click(R.id.get_code_tv);
        app.text(R.id.code_et, Store.sentCode(me.ui_account)).click(R.id.login_bt);
        app.on(MainActivity.class);
        // The seeded demand's title is expected on the first tab shown after login; the following
        // clicks switch tabs and check each one's text.
        assertTrue(app.shows(title));
        assertTrue(app.click(R.id.think_ll).shows("合同纠纷怎么办"));
        assertTrue(app.click(R.id.chat_ll).shows("你好，在吗"));
        assertTrue(app.click(R.id.mine_ll).shows("小明"));
    }
}
