/*
 * Drives MinePageActivity, opened with another user's id in "data", against TestServer. Before
 * every test, start() makes an expert with one topic priced 30 and keeps its id in utId. Each test
 * then follows that topic into its detail, a purchase or a chat. Actions go through AppDriver's
 * rows and popups, and results are checked through toasts, the next activity's extras, the stub's
 * balance and Store.notices.
 */
package com.lanvaren.questionandanswer.ui.think.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.Wallet;

/**
 * A user's page as ThinkFragment's rows open it: his topics, buying one, inviting him to bid on
 * my demand, and the chat with him. On a phone's screen: Robolectric's default 470dp height leaves
 * the page's list no room under its header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MinePageActivityTest {
    /**
     * Both fields are set again by start() before every test.
     */
    private UserBean.DataBean.UserInfoBean expert;
    private String utId;

    @Before
    public void start() throws Exception {
        TestServer.start();
        expert = TestServer.member("老周");
        utId = TestServer.topic(expert, "30");
    }

    private static AppDriver page(UserBean.DataBean.UserInfoBean me, UserBean.DataBean.UserInfoBean of) throws NetError {
        // Signed in as me, showing the page of the user passed as of.
        return AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), MinePageActivity.class).putExtra("data", of.ui_user_id));
    }

    @Test
    public void anExpertsPageOpensOnHisTopicsWhichLeadToTheirDetail() throws Exception {
        AppDriver app = page(TestServer.member("小吴"), expert);
        assertTrue(app.shows("老周"));
        // The page opens on the tab at index 1, which lists his topics.
        assertEquals(1, app.<ViewPager>view(R.id.view_pager).getCurrentItem());
        assertTrue(app.shows("合同纠纷怎么办"));

        // Clicking the topic's row opens ThinkDetailActivity with that topic's id.
        assertEquals(utId, app.clickRow("合同纠纷怎么办").on(ThinkDetailActivity.class).getIntent().getStringExtra("data"));
    }

    @Test
    public void aTopicBoughtFromThePageIsPaidFromTheBalance() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(100);
        AppDriver app = page(me, expert);
        // The buy button in the topic's row opens a popup whose sure_bt pays from the balance: 100
        // − 30 leaves 70.
        app.clickRow("合同纠纷怎么办", R.id.buy_bt).inPopup(R.id.sure_bt);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(expert.ui_user_id, app.on(PaySuccessActivity.class).getIntent().getStringExtra("userId"));
        assertEquals(utId, app.current.getIntent().getStringExtra("data"));
        assertEquals("70", Wallet.money(TestServer.server(me).balance));
    }

    @Test
    public void inviteToBidNeedsADemandOfMineAndAnotherUser() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(500);
        AppDriver app = page(me, expert);
        String title = "修水管" + TestServer.newPhone();
        // The first click still reports no demand, even though one was just created; the second
        // click offers it in a popup row.
        TestServer.demand(me, title, "100", "3", "");
        app.click(R.id.bid_bt);
        assertEquals("您还没有发布需求", ShadowToast.getTextOfLatestToast());

        app.click(R.id.bid_bt).popupRow(title).inPopup(R.id.sure_bt);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // The invitation leaves a notice for the expert whose text contains the demand's title.
        assertTrue(Store.notices.stream().anyMatch(n -> n.userId == Long.parseLong(expert.ui_user_id) && n.content.contains(title)));

        // On my own page, the same button refuses to invite myself.
        app.start(new Intent(app.current, MinePageActivity.class).putExtra("data", me.ui_user_id)).click(R.id.bid_bt);
        assertEquals("不可邀请自己投标", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatFromThePageNeedsAServiceBetweenUs() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(100);
        AppDriver app = page(me, expert).click(R.id.chat_bt);
        assertEquals("您和对方不存在服务", ShadowToast.getTextOfLatestToast());

        // Buying the topic through the API creates the service the chat requires; the chat then
        // opens with the expert's id.
        TestServer.call(APPApi.getHttpService().saveUserTopicBuy(me.ui_user_id, me.ui_token, utId, "3", ""));
        app.click(R.id.chat_bt).on(ChatActivity.class);
        assertEquals(expert.ui_user_id, app.current.getIntent().getStringExtra("userId"));
    }
}
