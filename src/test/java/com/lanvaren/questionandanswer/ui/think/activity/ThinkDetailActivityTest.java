/*
 * Robolectric tests that drive ThinkDetailActivity against TestServer. Before each test the server
 * is started and seeded with the expert member "老李", who owns one topic created with "30". Each
 * test signs a user in through AppDriver and opens the detail screen with the topic id in the
 * "data" extra. It then checks the screen's views, toasts and pop-ups, and the server-side balance
 * after paying.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.net.NetError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Wallet;

/**
 * A topic's detail: what it shows, paying for it with a coupon, and the chat with its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkDetailActivityTest {
    /**
     * Owner of the topic under test; set anew by start before every test, together with utId.
     */
    private UserBean.DataBean.UserInfoBean expert;
    /**
     * Id of the topic opened by detail; the second test also passes it to the purchase call.
     */
    private String utId;

    /**
     * Runs before each test, so every test begins with the member and topic made by these three
     * calls.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
        expert = TestServer.member("老李");
        utId = TestServer.topic(expert, "30");
    }

    /**
     * Signs in the given user and opens the detail screen for utId. It returns the driver so a
     * test can chain clicks and screen checks on it.
     */
    private AppDriver detail(UserBean.DataBean.UserInfoBean me) throws NetError {
        return AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), ThinkDetailActivity.class).putExtra("data", utId));
    }

    @Test
    public void showsTheTopicAndItsOwnerAndLeavesWhenTheTopicIsGone() throws Exception {
        // The viewer is a member other than the owner, so the screen is seen as a visitor would
        // see it.
        AppDriver app = detail(TestServer.member("小张"));
        assertEquals("合同纠纷怎么办", app.<TextView>view(R.id.title_tv).getText().toString());
        // The "30" given when the topic was created comes back prefixed with the currency sign.
        assertEquals("¥30", app.<TextView>view(R.id.price_tv).getText().toString());
        assertTrue(app.shows("法律咨询"));
        assertTrue(app.shows("老李"));

        // Id "0" names no topic, so the screen must toast "页面走丢了" and finish itself instead of
        // showing empty fields.
        app.start(new Intent(app.current, ThinkDetailActivity.class).putExtra("data", "0"));
        assertEquals("页面走丢了", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void theOwnerCanBeChattedWithOnlyOnceTheTopicIsBought() throws Exception {
        // A user whose balance reads ¥100 in the buy pop-up below.
        UserBean.DataBean.UserInfoBean me = TestServer.user(100);
        // Before any purchase, the chat button only toasts a refusal and opens nothing.
        AppDriver app = detail(me).click(R.id.chat_bt);
        assertEquals("您未有和对方进行的服务，无法使用聊天功能", ShadowToast.getTextOfLatestToast());

        // Records the purchase directly through the API rather than the buy pop-up, so the next
        // chat click is allowed.
        TestServer.call(APPApi.getHttpService().saveUserTopicBuy(me.ui_user_id, me.ui_token, utId, "3", ""));
        app.click(R.id.chat_bt).on(ChatActivity.class);
        // The chat screen is opened for the topic's owner, whose id travels in the "userId" extra.
        assertEquals(expert.ui_user_id, app.current.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aCouponUnderItsThresholdIsRefusedAndOneWithinItLowersTheTotalPaid() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(100);
        // The buy button opens a pop-up; the text helper reads its fields.
        AppDriver app = detail(me).click(R.id.buy_bt);
        ThinkDetailActivity detail = app.on(ThinkDetailActivity.class);
        assertEquals("账户余额￥100", text(R.id.balance_tv));
        // Both of the new user's coupons are counted as usable for this topic.
        assertEquals("2张可用", text(R.id.vouchers_num_tv));

        app.inPopup(R.id.vouchers_ll).on(VouchersActivity.class);
        // This coupon needs a total of at least 50, and the topic costs 30, so it is refused with
        // a toast and nothing is selected.
        app.clickRow("新人专享券");
        assertEquals("当前优惠券满50元可用", ShadowToast.getTextOfLatestToast());
        app.clickRow("新人立减券");
        app.backTo(detail);
        // The chosen coupon takes 5 off, so the total shown is 30 - 5 = 25.0.
        assertEquals("-5", text(R.id.vouchers_num_tv));
        assertEquals("25.0", text(R.id.money_tv));

        app.inPopup(R.id.sure_bt).on(PaySuccessActivity.class);
        // Paying 25 from the balance of 100 leaves 75 on the server.
        assertEquals("75", Wallet.money(TestServer.server(me).balance));
    }

    /** A text of the pop-up window shown last. */
    private static String text(int id) {
        // Looks the id up in the content view of the most recent pop-up, so it must be called
        // after the buy pop-up has been shown.
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
    }
}
