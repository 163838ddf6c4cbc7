/*
 * Covers two ways a session ends: a second login of the same account on the server, and the mine
 * tab's logout button. Both must land on LoginActivity and leave the stored token and the chat
 * client's current user null. The explicit logout must also clear the stored member id and
 * MyApplication.CurrentUser.
 */
package com.lanvaren.questionandanswer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hyphenate.chat.EMClient;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.ui.login.activity.LoginActivity;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Leaving the account: logging out from the mine tab, and being sent out once the same phone logs
 * in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aLoginElsewhereSendsTheOpenScreenToLogin() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿强");
        AppDriver app = AppDriver.signedIn(me);
        app.on(MainActivity.class);
        // This logs the same account in again on the server while the main screen stays open. The
        // app is expected to notice on a later request, so the test clicks through to the wallet
        // before it waits for LoginActivity.
        TestServer.login(me.ui_account, "");
        app.click(R.id.mine_ll).click(R.id.wallet_ll).on(LoginActivity.class);
        assertEquals("您的帐号已在其他设备上登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(SystemParams.getInstance().getToken());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loggingOutFromTheMineTabEndsTheSession() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿华");
        AppDriver app = AppDriver.signedIn(me);
        // press confirms the prompt raised by login_out_bt before the change of screen is awaited.
        app.click(R.id.mine_ll).click(R.id.login_out_bt).press("确定").on(LoginActivity.class);
        assertNull(SystemParams.getInstance().getToken());
        assertNull(SystemParams.getInstance().getMemberId());
        assertNull(MyApplication.CurrentUser);
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
