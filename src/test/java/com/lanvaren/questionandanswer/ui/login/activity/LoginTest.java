/*
 * Opens LoginActivity on a cleared task and walks the phone-and-code form through its validation
 * toasts, reading each sent code from the stub store. A successful login is checked in
 * SystemParams, where the app keeps the member id, token and phone. A phone with no account,
 * entered with an invite code, goes on to field selection instead, and the server links the new
 * user to the inviter. The WeChat case binds an openid to a phone over HTTP and then calls
 * otherLogin directly.
 */
package com.lanvaren.questionandanswer.ui.login.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.config.SystemParams;
import com.lanvaren.questionandanswer.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The login screen as LoginActivity.start opens it: phone and SMS code, and what a WeChat sign-in
 * leads to (WeChat is a stand-in, so that test begins with the openid and nickname it gives). QQ
 * sign-in is in SignUpTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static AppDriver loginScreen() {
        // Starting on a cleared task keeps a second call in the same test from stacking on the
        // first one's main screen.
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void aPhoneAndItsCodeLogInAndANewPhoneGoesOnToSignUp() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小红");
        AppDriver app = loginScreen();
        app.click(R.id.get_code_tv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Changing the first digit to 2 makes the number fail the format check.
        app.text(R.id.phone_et, "2" + me.ui_account.substring(1)).click(R.id.login_bt);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A code is requested and login is tried before the code is typed.
        app.text(R.id.phone_et, me.ui_account).click(R.id.get_code_tv).click(R.id.login_bt);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.text(R.id.code_et, Store.sentCode(me.ui_account)).click(R.id.login_bt);
        app.on(MainActivity.class);
        assertEquals(me.ui_user_id, SystemParams.getInstance().getMemberId());
        assertEquals(TestServer.server(me).token, SystemParams.getInstance().getToken());
        assertEquals(me.ui_account, SystemParams.getInstance().getMobile());

        String phone = TestServer.newPhone();
        app = loginScreen();
        app.text(R.id.phone_et, phone).click(R.id.get_code_tv).text(R.id.code_et, Store.sentCode(phone));
        // The invite code given with the new phone is the existing member's.
        app.text(R.id.invite_et, TestServer.server(me).inviteCode).click(R.id.login_bt);
        String uid = String.valueOf(Store.byPhone(phone).id);
        assertEquals(uid, app.on(SelectFieldActivity.class).getIntent().getStringExtra("data"));
        // The server records the inviter as the new user's parent.
        assertEquals(TestServer.server(me).id, Store.byPhone(phone).parentId);
    }

    @Test
    public void aWeChatSignInOfABoundAccountLogsIn() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小刚");
        // Built from the member's phone, so each member's openid is different.
        String wx = "wx" + me.ui_account;
        String code = TestServer.call(APPApi.getHttpService().getCode(me.ui_account, "0")).data;
        // Binds the openid to the phone with a real sent code, so the later sign-in finds a bound
        // account.
        TestServer.call(APPApi.getHttpService().bindPhone(me.ui_account, code, wx, "0"));
        AppDriver app = loginScreen();
        // Hands the activity the openid and nickname the WeChat sign-in would return.
        app.on(LoginActivity.class).otherLogin("0", wx, "微信昵称");
        app.settle().on(MainActivity.class);
        assertEquals(me.ui_user_id, SystemParams.getInstance().getMemberId());
        assertEquals(TestServer.server(me).token, SystemParams.getInstance().getToken());
    }
}
