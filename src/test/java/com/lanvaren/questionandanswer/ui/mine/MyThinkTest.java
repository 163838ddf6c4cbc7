/*
 * Covers the topic owner's side: editing and deleting a topic, switching between the buyers of two
 * topics, cancelling a bought service and evaluating its buyer. Setup creates an owner with a
 * topic priced 80 and a buyer credited with 500, then sets the session to the owner. sold() opens
 * the buyers list for that topic. Each order's state is read back from TestServer.dot as a status
 * string.
 */
package com.lanvaren.questionandanswer.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.mine.activity.MyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderMyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderMyThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateMyThinkActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishThinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Wallet;

/** My topics: managing them, who bought them, cancelling a sold service, evaluating the buyer. */
@RunWith(RobolectricTestRunner.class)
public class MyThinkTest {
    private static final String TITLE = "合同纠纷怎么办";
    private UserBean.DataBean.UserInfoBean me;
    private UserBean.DataBean.UserInfoBean buyer;
    private String utId;

    @Before
    public void start() throws Exception {
        TestServer.start();
        me = TestServer.member("老王");
        buyer = TestServer.member("小红");
        // utId is the id of this topic, and sold() passes it as the data extra.
        utId = TestServer.topic(me, "80");
        Wallet.credit(TestServer.server(buyer), new BigDecimal(500), "测试充值", "test");
        // The owner's session is set before any activity starts, since every test opens its
        // screens with explicit intents.
        AppDriver.session(me);
    }

    private AppDriver sold() {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), OrderMyThinkActivity.class).putExtra("data", utId));
    }

    @Test
    public void myTopicIsEditedOrDeleted() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MyThinkActivity.class));
        // Kept so the test can return to the list after the edit screen has opened.
        Activity mine = app.current;
        assertTrue(app.clickRow(TITLE, R.id.edit_iv).on(PublishThinkActivity.class).getIntent().hasExtra("data"));
        assertTrue(app.shows(TITLE));
        // Setting current back to the list makes the driver look for the delete row there instead
        // of on the edit screen.
        app.current = mine;
        app.clickRow(TITLE, R.id.delete_bt).inDialog(R.id.confirm_bt);
        assertFalse(app.sees(TITLE));
        // The server must hold no topic for the owner after the delete.
        TestServer.assertNoData(APPApi.getHttpService().getMyTopicPageList(me.ui_user_id, me.ui_token));
    }

    @Test
    public void theBuyersOfTheTopicChosenInTheSwitcherShow() throws Exception {
        // Appending a new phone number makes the second title unique.
        String other = "劳动仲裁" + TestServer.newPhone();
        TestServer.call(APPApi.getHttpService().saveUserTopicInfo(me.ui_user_id, me.ui_token, "401", other, "仲裁流程", "30", "60"));
        // The first entry of the owner's topic list is taken as the topic just saved.
        String otherId = TestServer.call(APPApi.getHttpService().getMyTopicPageList(me.ui_user_id, me.ui_token)).data.get(0).utId;
        UserBean.DataBean.UserInfoBean second = TestServer.member("小明");
        Wallet.credit(TestServer.server(second), new BigDecimal(100), "测试充值", "test");
        // Each buyer buys a different topic with status 0, so each topic's buyers list holds
        // exactly one of them.
        TestServer.bought(buyer, me, utId, "0");
        TestServer.bought(second, me, otherId, "0");
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MyThinkActivity.class));
        app.clickRow(TITLE, R.id.look_bt).on(OrderMyThinkActivity.class);
        assertTrue(app.sees("小红") && !app.sees("小明"));
        // screen_iv opens the topic switcher, and choosing the other title must swap which buyer
        // is listed.
        app.click(R.id.screen_iv).popupRow(other);
        assertTrue(app.sees("小明") && !app.sees("小红"));
        app.clickRow("小明").on(OrderMyThinkDetailActivity.class);
        assertTrue(app.shows(other));
    }

    @Test
    public void cancellingARunningSoldServiceSetsItBackToWaiting() throws Exception {
        // The purchase is created at status 1, and cancelling it must bring it back to 0.
        String dotId = TestServer.bought(buyer, me, utId, "1");
        // The row is found by its 取消服务 label, and its over_bt asks for confirmation before
        // cancelling.
        sold().clickRow("取消服务", R.id.over_bt).inDialog(R.id.confirm_bt);
        assertEquals("0", TestServer.dot("1", dotId).status);
    }

    @Test
    public void evaluatingTheBuyerCompletesTheOrder() throws Exception {
        // The purchase starts at status 3, and a submitted evaluation must move it to 4.
        String dotId = TestServer.bought(buyer, me, utId, "3");
        AppDriver app = sold().clickRow("评价", R.id.over_bt);
        app.on(ToEvaluateMyThinkActivity.class);
        app.text(R.id.content_et, "准时守约").click(R.id.submit_bt);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", TestServer.dot("1", dotId).status);
    }
}
