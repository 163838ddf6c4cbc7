/*
 * Drives the bought-topics screens through AppDriver against TestServer. The setup method runs
 * before each test and builds fresh state: a buyer credited with 500, an expert who owns a topic
 * priced 80, and a signed-in session for the buyer. Each test seeds one or more orders with
 * TestServer.bought in a chosen status and opens OrderBuyThinkActivity. It then taps rows, dialogs
 * and popups, and checks the order status and the wallet balances on the server. The status and
 * balance helpers read from TestServer, so the assertions see what the app's calls changed, not
 * what the screen draws.
 */
package com.lanvaren.questionandanswer.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBuyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBuyThinkDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.RefundThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateThinkActivity;
import com.lanvaren.questionandanswer.ui.think.activity.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Wallet;

/** The topics I bought: lists, detail, paying, cancelling, refund, service and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class OrderBuyThinkTest {
    /**
     * The topic is created without a title argument, so this text must equal the title the server
     * stores for it; rows are found by it.
     */
    private static final String TITLE = "合同纠纷怎么办";
    private UserBean.DataBean.UserInfoBean me;
    private UserBean.DataBean.UserInfoBean expert;
    private String utId;

    @Before
    public void start() throws Exception {
        TestServer.start();
        me = TestServer.member("小红");
        expert = TestServer.member("老王");
        // Every order below is bought against this topic, and its price of 80 is what the later
        // balances are counted from.
        utId = TestServer.topic(expert, "80");
        // The buyer starts at 500, so paying an 80 order leaves 420, and a refunded order leaves
        // the balance at 500.
        Wallet.credit(TestServer.server(me), new BigDecimal(500), "测试充值", "test");
        AppDriver.session(me);
    }

    private AppDriver orders() {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), OrderBuyThinkActivity.class));
    }

    private String status(String dotId) {
        // Topic orders are looked up with kind "1"; OrderPublishTest uses "0" for demands.
        return TestServer.dot("1", dotId).status;
    }

    private void balance(int yuan, UserBean.DataBean.UserInfoBean u) {
        // compareTo is used because BigDecimal.equals also compares scale, so 420 and 420.00 would
        // not be equal.
        assertEquals(0, new BigDecimal(yuan).compareTo(TestServer.server(u).balance));
    }

    @Test
    public void boughtTopicsShowByStatusAndOpenTheirOrder() throws Exception {
        TestServer.bought(me, expert, utId, "0");
        AppDriver app = orders();
        assertTrue(app.sees(TITLE));
        // An order in status "0" is shown on the first page, left out on the second and listed
        // again on the third.
        assertFalse(app.swipe(R.id.view_pager).sees(TITLE));
        assertTrue(app.swipe(R.id.view_pager).sees(TITLE));
        app.clickRow(TITLE).on(OrderBuyThinkDetailActivity.class);
        assertTrue(app.shows("待服务") && app.shows("余额") && app.shows("¥80"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheBalance() throws Exception {
        String dotId = TestServer.bought(me, expert, utId, "-1");
        // pay_bt on the status "-1" row opens a popup, and confirming it moves the order to "0"
        // and takes 80 from the 500.
        orders().clickRow(TITLE, R.id.pay_bt).inPopup(R.id.sure_bt).on(PaySuccessActivity.class);
        assertEquals("0", status(dotId));
        balance(420, me);
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAFinishedOneDeleted() throws Exception {
        String done = TestServer.bought(me, expert, utId, "4");
        String unpaid = TestServer.bought(me, expert, utId, "-1");
        // Rows are picked by their button label, so the unpaid order is found by its cancel label;
        // confirming moves it to "-3".
        AppDriver app = orders().clickRow("取消订单", R.id.cancel_bt).inDialog(R.id.confirm_bt);
        assertEquals("-3", status(unpaid));
        // On the status "4" row the same cancel_bt deletes the order; the server only marks it
        // hidden, and the last check needs both rows gone from the list.
        app.clickRow("删除话题", R.id.cancel_bt).inDialog(R.id.confirm_bt);
        assertTrue(TestServer.dot("1", done).hidden);
        assertFalse(app.sees(TITLE));
    }

    @Test
    public void theOrderDetailRefundsBeforeTheService() throws Exception {
        String dotId = TestServer.bought(me, expert, utId, "0");
        // In the detail of a status "0" order, delete_bt confirms a refund: the order ends in "-3"
        // and the balance stays at the credited 500.
        AppDriver app = orders().clickRow(TITLE).click(R.id.delete_bt).inDialog(R.id.confirm_bt);
        app.on(RefundThinkActivity.class);
        assertTrue(app.shows(TITLE) && app.shows("¥80"));
        assertEquals("-3", status(dotId));
        balance(500, me);
    }

    @Test
    public void theServiceIsEndedAndStartedInTheChat() throws Exception {
        TestServer.bought(me, expert, utId, "0");
        String running = TestServer.bought(me, expert, utId, "1");
        // Two orders exist: the status "1" row offers ending the service, which moves it to "2",
        // and the status "0" row's pay_bt opens the chat.
        AppDriver app = orders().clickRow("结束服务", R.id.over_bt).inDialog(R.id.confirm_bt);
        assertEquals("服务已结束", ShadowToast.getTextOfLatestToast());
        assertEquals("2", status(running));
        Activity chat = app.clickRow("发起服务", R.id.pay_bt).on(ChatActivity.class);
        assertEquals(expert.ui_user_id, chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void evaluatingTheTopicPaysTheExpert() throws Exception {
        // A status "2" order can be evaluated; submitting moves it to "3" and pays the topic's 80
        // into the expert's wallet.
        String dotId = TestServer.bought(me, expert, utId, "2");
        AppDriver app = orders().clickRow("去评价", R.id.over_bt);
        app.on(ToEvaluateThinkActivity.class);
        app.text(R.id.content_et, "讲得很透").click(R.id.submit_bt);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", status(dotId));
        balance(80, expert);
    }
}
