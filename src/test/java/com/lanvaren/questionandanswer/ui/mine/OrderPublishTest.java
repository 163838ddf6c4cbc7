/*
 * Tests the published-demands screens against TestServer, in the same way as the bought-topics
 * tests. The setup method gives the poster 500 and a unique title and signs them in. Each test
 * seeds demands with TestServer.demand, or with TestServer.served for a demand already tied to a
 * solver. It then drives OrderPublishActivity and its detail, bid, pay, refund, chat and
 * evaluation screens with the numbered buttons, one_bt to three_bt, whose action depends on the
 * row's status. The checks read the demand status, the chosen bidder, change counts and balances
 * from the server.
 */
package com.lanvaren.questionandanswer.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderPublishDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.RefundActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.SelectBidActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishFoundActivity;
import com.lanvaren.questionandanswer.ui.publish.activity.PublishSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Wallet;

/** My published demands: the lists by status, the detail and each status's actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderPublishTest {
    private UserBean.DataBean.UserInfoBean me;
    private UserBean.DataBean.UserInfoBean solver;
    private String title;

    @Before
    public void start() throws Exception {
        TestServer.start();
        me = TestServer.member("小红");
        solver = TestServer.member("阿强");
        Wallet.credit(TestServer.server(me), new BigDecimal(500), "测试充值", "test");
        // A fresh phone number makes each title distinct, so text lookups match just this demand's
        // row.
        title = "修电脑" + TestServer.newPhone();
        AppDriver.session(me);
    }

    private AppDriver orders() {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), OrderPublishActivity.class));
    }

    private String status(String udId) {
        // Demands are looked up with kind "0", and topic orders with "1".
        return TestServer.dot("0", udId).status;
    }

    @Test
    public void myDemandsShowByStatus() throws Exception {
        String unpaid = "未付" + TestServer.newPhone();
        TestServer.demand(me, title, "100", "3", "");
        TestServer.demand(me, unpaid, "50", "0", "");
        AppDriver app = orders();
        assertTrue(app.sees(title) && app.sees(unpaid));
        // The second page lists only the unpaid demand (created with "0"), and the third page
        // lists only the one created with "3".
        app.swipe(R.id.view_pager);
        assertTrue(app.sees(unpaid) && !app.sees(title));
        app.swipe(R.id.view_pager);
        assertTrue(app.sees(title) && !app.sees(unpaid));
    }

    @Test
    public void theDetailShowsTheDemandAndItsPayment() throws Exception {
        TestServer.demand(me, title, "100", "3", "");
        AppDriver app = orders().clickRow(title);
        app.on(OrderPublishDetailActivity.class);
        assertTrue(app.shows(title) && app.shows("余额支付") && app.shows("待服务"));
    }

    @Test
    public void choosingThenChangingTheBidderUsesAChange() throws Exception {
        UserBean.DataBean.UserInfoBean other = TestServer.member("阿珍");
        String udId = TestServer.demand(me, title, "100", "3", "").data.udId;
        // Two members bid on the demand through the API, so the bid list has two rows to choose
        // from.
        TestServer.call(APPApi.getHttpService().saveUserBid(solver.ui_user_id, solver.ui_token, udId));
        TestServer.call(APPApi.getHttpService().saveUserBid(other.ui_user_id, other.ui_token, udId));
        // one_bt on the demand's row opens the bid list; the activity is kept so the test can
        // return to it after the chat opens.
        AppDriver app = orders().clickRow(title, R.id.one_bt);
        Activity select = app.on(SelectBidActivity.class);
        app.clickRow("阿强", R.id.sure_bt).inDialog(R.id.confirm_bt).on(ChatActivity.class);
        // jj holds the chosen bidder's user id as a long, so the string id is parsed before
        // comparing.
        assertEquals(Long.parseLong(solver.ui_user_id), TestServer.dot("0", udId).jj);
        // Pointing the driver back at the bid list avoids navigating back out of the chat.
        app.current = select;
        app.clickRow("阿珍", R.id.sure_bt);
        // A second choice warns with a dialog that the demand has 3 changes left; confirming it
        // spends one, so the server reports "2" afterwards.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString()
                .contains("当前需求剩余修改次数：3次"));
        app.inDialog(R.id.confirm_bt);
        assertEquals(Long.parseLong(other.ui_user_id), TestServer.dot("0", udId).jj);
        assertEquals("2", TestServer.call(APPApi.getHttpService().getCancelCount(me.ui_user_id, me.ui_token, udId)).data);
    }

    @Test
    public void anUnpaidDemandIsPaidFromTheBalance() throws Exception {
        String udId = TestServer.demand(me, title, "50", "0", "").data.udId;
        // On an unpaid demand three_bt pays from the balance: 500 minus the 50 price leaves 450.
        AppDriver app = orders().clickRow(title, R.id.three_bt).inPopup(R.id.sure_bt);
        app.on(PublishSuccessActivity.class);
        assertEquals("0", status(udId));
        assertEquals(0, new BigDecimal(450).compareTo(TestServer.server(me).balance));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAFinishedDemandDeleted() throws Exception {
        String unpaid = TestServer.demand(me, title, "50", "0", "").data.udId;
        String old = "旧电脑" + TestServer.newPhone();
        // A served demand in status "4" is finished and offers deletion, which only sets hidden on
        // the server.
        String done = TestServer.served(me, solver, old, "4");
        // On an unpaid demand two_bt cancels, which moves it to "-3".
        AppDriver app = orders().clickRow(title, R.id.two_bt).inDialog(R.id.confirm_bt);
        assertEquals("-3", status(unpaid));
        app.clickRow(old, R.id.two_bt).inDialog(R.id.confirm_bt);
        assertTrue(TestServer.dot("0", done).hidden);
        assertFalse(app.sees(title) || app.sees(old));
    }

    @Test
    public void cancellingAWaitingDemandRefundsIt() throws Exception {
        String udId = TestServer.demand(me, title, "100", "3", "").data.udId;
        // On a demand created with "3", three_bt cancels with a refund: the status becomes "-3"
        // and the balance is still 500.
        AppDriver app = orders().clickRow(title, R.id.three_bt).inDialog(R.id.confirm_bt);
        app.on(RefundActivity.class);
        assertTrue(app.shows(title));
        assertEquals("-3", status(udId));
        assertEquals(0, new BigDecimal(500).compareTo(TestServer.server(me).balance));
        // Publishing again opens the publish form with the old title already filled in.
        app.click(R.id.re_publish_bt).on(PublishFoundActivity.class);
        assertEquals(title, app.<TextView>view(R.id.title_et).getText().toString());
    }

    @Test
    public void endingTheServiceWaitsForMyEvaluation() throws Exception {
        String udId = TestServer.served(me, solver, title, "1");
        // On a status "1" demand three_bt ends the service and moves it to "2".
        orders().clickRow(title, R.id.three_bt).inDialog(R.id.confirm_bt);
        assertEquals("服务已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("2", status(udId));
    }

    @Test
    public void theServiceChatOpensWithTheChosenBidder() throws Exception {
        TestServer.served(me, solver, title, "0");
        // On a status "0" served demand two_bt opens the chat with the solver's user id.
        AppDriver app = orders().clickRow(title, R.id.two_bt);
        assertEquals(solver.ui_user_id, app.on(ChatActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void evaluatingTheSolverPaysHisReward() throws Exception {
        String udId = TestServer.served(me, solver, title, "2");
        AppDriver app = orders().clickRow(title, R.id.three_bt);
        app.on(ToEvaluateActivity.class);
        // Submitting with no text is rejected before any rating is checked.
        app.click(R.id.submit_bt);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // two stars for the attitude, five for the skill, each on the bar its label names
        for (int id : new int[]{R.id.start_one, R.id.start_two}) {
            RatingBar bar = app.view(id);
            // The label is searched in the bar's parent, so fwtd gets 2 and zynl gets 5 whichever
            // id sits under which label.
            bar.setRating(AppDriver.shows((View) bar.getParent(), "服务态度") ? 2 : 5);
        }
        app.text(R.id.content_et, "修得很快").click(R.id.submit_bt);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Ratings are stored as decimal strings, the demand moves to "3", and the solver's wallet
        // holds the 100 price.
        assertEquals("2.0", TestServer.dot("0", udId).fwtd);
        assertEquals("5.0", TestServer.dot("0", udId).zynl);
        assertEquals("3", status(udId));
        assertEquals(0, new BigDecimal(100).compareTo(TestServer.server(solver).balance));
    }
}
