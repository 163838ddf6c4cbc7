/*
 * Covers the bidder's side: the open and won lists split by the view pager, withdrawing a bid on
 * an open demand, cancelling a service that was won, and evaluating the demander. Setup creates
 * the bidder and a demand owner credited with 500, then sets the session to the bidder. bids()
 * opens OrderBidActivity. Open bids come from TestServer.demand followed by saveUserBid, and won
 * ones from TestServer.served at a given status.
 */
package com.lanvaren.questionandanswer.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.OrderBidActivity;
import com.lanvaren.questionandanswer.ui.mine.activity.ToEvaluateBidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Wallet;

/** My bids: the lists, withdrawing a bid, cancelling a service I give, evaluating the demander. */
@RunWith(RobolectricTestRunner.class)
public class OrderBidTest {
    private UserBean.DataBean.UserInfoBean me;
    private UserBean.DataBean.UserInfoBean owner;
    private String title;

    @Before
    public void start() throws Exception {
        TestServer.start();
        me = TestServer.member("阿强");
        owner = TestServer.member("小红");
        Wallet.credit(TestServer.server(owner), new BigDecimal(500), "测试充值", "test");
        // A new phone number in the title keeps each test's row unique among rows left by other
        // tests.
        title = "搬家" + TestServer.newPhone();
        AppDriver.session(me);
    }

    private AppDriver bids() {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), OrderBidActivity.class));
    }

    @Test
    public void myBidsShowAsOpenOrWon() throws Exception {
        String open = "装灯" + TestServer.newPhone();
        // The demand is bid on through the API, so it must appear on the first page as an open
        // bid.
        String udId = TestServer.demand(owner, open, "50", "3", "").data.udId;
        TestServer.call(APPApi.getHttpService().saveUserBid(me.ui_user_id, me.ui_token, udId));
        // A served demand at status 1 belongs only on the second page.
        TestServer.served(owner, me, title, "1");
        AppDriver app = bids();
        assertTrue(app.sees(open) && !app.sees(title));
        // Swiping the pager switches to the won bids, and each list must hold only its own demand.
        app.swipe(R.id.view_pager);
        assertTrue(app.sees(title) && !app.sees(open));
        app.clickRow(title).on(FoundDetailActivity.class);
    }

    @Test
    public void aBidIsWithdrawnAndAServiceCancelled() throws Exception {
        String open = "装灯" + TestServer.newPhone();
        String udId = TestServer.demand(owner, open, "50", "3", "").data.udId;
        TestServer.call(APPApi.getHttpService().saveUserBid(me.ui_user_id, me.ui_token, udId));
        String served = TestServer.served(owner, me, title, "1");
        // over_bt on an open row withdraws the bid once the dialog is confirmed.
        AppDriver app = bids().clickRow(open, R.id.over_bt).inDialog(R.id.confirm_bt);
        assertEquals("取消投标成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.sees(open));
        // The server's bid list read with type 0 and page 1 must be empty afterwards.
        TestServer.assertNoData(APPApi.getHttpService().getMyBidDemandInfoPageList(me.ui_user_id, me.ui_token, "0", 1, "10", ""));
        app.swipe(R.id.view_pager).clickRow(title, R.id.over_bt).inDialog(R.id.confirm_bt);
        assertEquals("服务已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling the won service sets its order back to status 0.
        assertEquals("0", TestServer.dot("0", served).status);
    }

    @Test
    public void evaluatingTheDemanderCompletesTheDemand() throws Exception {
        // The served demand starts at status 3, and a submitted evaluation must move it to 4.
        String udId = TestServer.served(owner, me, title, "3");
        AppDriver app = bids().swipe(R.id.view_pager).clickRow(title, R.id.over_bt);
        app.on(ToEvaluateBidActivity.class);
        // The evaluate screen must already show 很专业 before anything is typed.
        assertTrue(app.shows("很专业"));
        app.text(R.id.content_et, "沟通顺畅").click(R.id.submit_bt);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", TestServer.dot("0", udId).status);
    }
}
