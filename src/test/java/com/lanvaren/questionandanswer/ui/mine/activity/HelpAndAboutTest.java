/*
 * Opens the invitation, help and about screens as a signed-in member and checks their content. The
 * open helper starts each screen with a fresh session. Navigation is verified by the activity that
 * each tap opens, and for chats by the extras of the intent.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.login.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab's invitation, help and about screens: the invitation QR and the invitees, the
 * usage guide, the FAQs, customer service and contact, the version and the agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static AppDriver open(UserBean.DataBean.UserInfoBean me, Class<? extends Activity> screen) throws Exception {
        return AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void theInvitationQrAndTheUsersItBroughtIn() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿邀");
        // The invitee logs in with the inviter's code, which ties the two on the server.
        UserBean.DataBean.UserInfoBean invitee = TestServer.login(TestServer.newPhone(), me.ui_inviteCode).data.userInfo;
        AppDriver app = open(me, MineInvitationCodeActivity.class);
        // With one invitee the total reads 5 yuan and the history row reads ¥5.
        assertTrue(app.shows("共获得红包5元"));
        // A non-null bitmap shows that the QR image was actually drawn into code_iv.
        assertNotNull(((BitmapDrawable) app.<ImageView>view(R.id.code_iv).getDrawable()).getBitmap());
        app.click(R.id.sweep_bt).on(InvitationHistoryActivity.class);
        assertTrue(app.shows(invitee.ui_nickName));
        assertTrue(app.shows("¥5"));
    }

    @Test
    public void theUsageGuide() throws Exception {
        AppDriver app = open(TestServer.member("阿南"), HelpActivity.class).click(R.id.user_ll);
        app.on(UseGuideActivity.class);
        assertTrue(app.shows("发布需求并支付答谢金"));
    }

    @Test
    public void aFaqOpensWithItsAnswer() throws Exception {
        AppDriver app = open(TestServer.member("阿问"), HelpActivity.class).click(R.id.problem_ll);
        app.on(ProblemActivity.class);
        assertTrue(app.shows("答谢金什么时候到账？"));
        // Tapping the list item at position 1 opens that FAQ's detail page with its answer.
        app.<RecyclerView>view(R.id.recycler_view).findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle().on(ProblemDetailActivity.class);
        assertTrue(app.shows("需求方评价后，答谢金自动进入解决方的钱包余额。"));
    }

    @Test
    public void customerServiceIsAChatWithTheStaffAndContactUsAPage() throws Exception {
        AppDriver app = open(TestServer.member("阿客"), HelpActivity.class);
        Activity help = app.current;
        app.click(R.id.chat_us).on(ChatUsActivity.class);
        assertTrue(app.shows("工作时间"));
        // The driver is pointed back at the help screen, which is still open, for the second tap.
        app.current = help;
        app.click(R.id.chat_service_ll).on(ChatActivity.class);
        // Customer service opens ChatActivity with userId "10000" and a chatType extra of 1.
        assertEquals("10000", app.current.getIntent().getStringExtra("userId"));
        assertEquals(1, app.current.getIntent().getIntExtra("chatType", 0));
    }

    @Test
    public void theAboutScreenShowsTheVersionAndOpensTheAgreement() throws Exception {
        AppDriver app = open(TestServer.member("阿关"), AboutActivity.class);
        assertTrue(app.shows("当前版本 1.2.0"));
        assertTrue(app.shows("已是最新版本"));
        app.click(R.id.agreement_tv).on(WebActivity.class);
        assertTrue(app.shows("注册即表示您同意遵守本协议"));
    }
}
