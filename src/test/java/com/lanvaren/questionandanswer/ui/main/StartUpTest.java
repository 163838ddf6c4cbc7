/*
 * Launches the app with state left by an earlier sign-in. The first test signs in and checks the
 * cached UserBean file and the chat login. It then logs the account in again on the server, so a
 * second launch with the old token must end on LoginActivity with the token cleared. The second
 * test stores a member id and token by hand and launches. It expects GuideActivity, then
 * MainActivity after two swipes and a tap, and MainActivity straight away on the next launch.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.main.activity.GuideActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The launcher of a user who logged in before: the stored token signs in again, or sends the user
 * back to login once the server no longer takes it; the first run shows the guide on the way to
 * the main screen, once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aStoredTokenSignsInAndAReplacedOneLeadsToLogin() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿明");
        AppDriver.signedIn(me).on(MainActivity.class);
        assertEquals("阿明", MyApplication.CurrentUser.userInfo.ui_nickName);
        // The cache file path is the cache directory string followed by the literal UserBean, with
        // no separator added here.
        assertTrue(new File(MyApplication.getCacheFile() + "UserBean").exists());
        assertEquals(me.ui_user_id, EMClient.getInstance().getCurrentUser());

        // The new login replaces the token on the server, so the second signedIn with the old
        // token must be turned away.
        TestServer.login(me.ui_account, "");
        AppDriver.signedIn(me).on(LoginActivity.class);
        assertNull(SystemParams.getInstance().getToken());
    }

    @Test
    public void theGuideShowsOnceOnTheWayToTheMainScreen() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿亮");
        // Both values are stored before launch so the launcher sees a user who has signed in
        // before.
        SystemParams.getInstance().setMemberId(me.ui_user_id);
        SystemParams.getInstance().setToken(me.ui_token);
        AppDriver app = AppDriver.launch();
        GuideActivity guide = app.on(GuideActivity.class);
        // After two swipes, a tap on the pager is expected to leave the guide for the main screen.
        app.swipe(R.id.guide_viewpager).swipe(R.id.guide_viewpager).click(R.id.guide_viewpager);
        app.on(MainActivity.class);
        assertTrue(guide.isFinishing());
        // A second launch must go straight to MainActivity, which shows the guide appears only
        // once.
        AppDriver.launch().on(MainActivity.class);
    }
}
