package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.assertNoData;
import static com.lanvaren.questionandanswer.api.TestServer.assertRefused;
import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.demand;
import static com.lanvaren.questionandanswer.api.TestServer.newPhone;
import static com.lanvaren.questionandanswer.api.TestServer.server;
import static com.lanvaren.questionandanswer.api.TestServer.text;
import static com.lanvaren.questionandanswer.api.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.ui.found.bean.FoudDetailBean;
import com.lanvaren.questionandanswer.ui.main.bean.FoundBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PublishFoudSuccessBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import stubserver.Wallet;

/**
 * Demands on the replacement server through the app's own APPService: publishing and paying,
 * the feed, likes, bids, comments, the service and both evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandServerTest {
    private APPService api;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
    }

    @Test
    public void aDemandPaidFromBalanceUsesTheCouponAndShowsInTheFeed() throws Exception {
        UserInfoBean me = user(200);
        Wallet.Coupon coupon = Wallet.coupons.stream().filter(c -> c.userId == server(me).id && c.full.intValue() == 50).findFirst().get();
        String word = "钢琴" + newPhone();
        String dear = demand(me, word + "进阶", "100", "3", String.valueOf(coupon.id)).data.udId;
        String cheap = demand(me, word + "入门", "60", "3", "").data.udId;

        assertEquals(0, new BigDecimal("50").compareTo(server(me).balance));
        assertEquals("1", coupon.status());
        assertEquals(List.of(dear, cheap), ids(api.getUserDemandInfoPageList(me.ui_user_id, me.ui_token, "101,102", "不限", "男", "", "", "2", 1, "10", word)));
        assertEquals(List.of(cheap, dear), ids(api.getUserDemandInfoPageListTwo(me.ui_user_id, me.ui_token, "3", 1, "10", word)));
        assertEquals(List.of(dear), ids(api.getUserDemandInfoPageList(me.ui_user_id, me.ui_token, "", "杭州市", "", "80", "", "0", 1, "10", word)));
        assertNoData(api.getUserDemandInfoPageList(me.ui_user_id, me.ui_token, "201", "", "", "", "", "0", 1, "10", word));
    }

    @Test
    public void aDemandPaidByWeChatStaysUnpaid() throws Exception {
        UserInfoBean me = user(200);
        String word = "装修" + newPhone();
        PublishFoudSuccessBean.DataBean pay = demand(me, word, "100", "0", "").data;

        assertFalse(pay.prepayid.isEmpty());
        assertEquals(0, new BigDecimal("200").compareTo(server(me).balance));
        assertEquals("-2", call(api.getMyDemandInfoDetail(me.ui_user_id, me.ui_token, pay.udId)).data.ud_status);
        assertEquals("", call(api.getMyDemandInfoDetail(me.ui_user_id, me.ui_token, pay.udId)).data.userOrder.uo_payType);
        assertNoData(api.getUserDemandInfoPageListTwo(me.ui_user_id, me.ui_token, "0", 1, "10", word));
    }

    @Test
    public void likesAndBidsToggle() throws Exception {
        UserInfoBean owner = user(100);
        UserInfoBean other = user(0);
        String udId = demand(owner, "求职面试辅导", "50", "3", "").data.udId;

        call(api.saveUserDz(other.ui_user_id, other.ui_token, udId));
        call(api.saveUserBid(other.ui_user_id, other.ui_token, udId));
        FoudDetailBean.DataBean seen = call(api.getUserDemandById(other.ui_user_id, other.ui_token, udId)).data;
        assertTrue(seen.isDz && seen.isTb);
        assertEquals("1", seen.demandInfo.ud_dz_count);
        assertEquals(other.ui_user_id, seen.demandInfo.userTb.get(0).db_user_id);

        call(api.saveUserDz(other.ui_user_id, other.ui_token, udId));
        call(api.saveUserBid(other.ui_user_id, other.ui_token, udId));
        seen = call(api.getUserDemandById(other.ui_user_id, other.ui_token, udId)).data;
        assertFalse(seen.isDz || seen.isTb);
        assertEquals(0, seen.demandInfo.userTb.size());
        assertRefused("不能投标自己发布的需求", api.saveUserBid(owner.ui_user_id, owner.ui_token, udId));
    }

    @Test
    public void aCommentGetsTheOwnersReplyAndIsDeleted() throws Exception {
        UserInfoBean owner = user(100);
        UserInfoBean other = user(0);
        String udId = demand(owner, "旅行路线规划", "50", "3", "").data.udId;

        String dmId = call(api.saveUserDemandMsg(other.ui_user_id, other.ui_token, udId, "", "几天的行程？")).data.data.get(0).dm_id;
        FoudDetailBean.DataBean.DemandInfoBean.LyListBean c =
                call(api.saveUserDemandMsg(owner.ui_user_id, owner.ui_token, udId, dmId, "五天")).data.data.get(0);
        assertEquals("几天的行程？", c.dm_content);
        assertEquals("五天", c.dm.get(0).dm_content);
        assertRefused("已回复过该评论", api.saveUserDemandMsg(owner.ui_user_id, owner.ui_token, udId, dmId, "再补充"));

        call(api.deleteUserDemandMsg(other.ui_user_id, other.ui_token, dmId));
        assertEquals(0, call(api.getUserDemandById(owner.ui_user_id, owner.ui_token, udId)).data.demandInfo.lyList.size());
    }

    @Test
    public void aChosenBidderServesAndBothEvaluateAndTheRewardReachesHisWallet() throws Exception {
        UserInfoBean owner = user(100);
        UserInfoBean solver = user(0);
        String udId = chosen(owner, solver, "80");

        call(api.startDemand(owner.ui_user_id, owner.ui_token, udId));
        assertEquals("1", call(api.getUserDemandById(owner.ui_user_id, owner.ui_token, udId)).data.demandInfo.ud_status);
        call(api.endDemand(owner.ui_user_id, owner.ui_token, udId));
        call(api.saveXqPj(owner.ui_user_id, owner.ui_token, udId, "很专业", "5.0", "4.0"));
        assertEquals(0, new BigDecimal("80").compareTo(server(solver).balance));
        assertEquals("4.0", call(api.getXqPj(solver.ui_user_id, solver.ui_token, udId)).data.dot_xq_zynl);

        call(api.savejjPj(solver.ui_user_id, solver.ui_token, udId, "需求清晰", "5.0"));
        assertEquals("4", call(api.getMyBidDemandInfoPageList(solver.ui_user_id, solver.ui_token, "1", 1, "10", "4")).data.get(0).demandInfo.ud_status);
        FoudDetailBean.DataBean.DemandInfoBean.PlBean pl = call(api.getUserDemandById(owner.ui_user_id, owner.ui_token, udId)).data.demandInfo.pl;
        assertEquals(4.5f, pl.dot_xq_zh, 0.001);
        assertEquals("需求清晰", pl.dot_jj_pj);
    }

    @Test
    public void servicesCancelWithinTheDailyLimitOnly() throws Exception {
        UserInfoBean owner = user(100);
        UserInfoBean solver = user(0);
        String udId = chosen(owner, solver, "50");

        for (int i = 0; i < 3; i++) {
            call(api.startDemand(owner.ui_user_id, owner.ui_token, udId));
            call(api.cancelDemand(solver.ui_user_id, solver.ui_token, udId));
        }
        assertEquals("0", call(api.getCancelServiceCount(solver.ui_user_id, solver.ui_token, udId)).data);
        call(api.startDemand(owner.ui_user_id, owner.ui_token, udId));
        assertRefused("今日取消次数已用完", api.cancelDemand(solver.ui_user_id, solver.ui_token, udId));
        call(api.cancelDemand(owner.ui_user_id, owner.ui_token, udId));
    }

    @Test
    public void notEnoughBalanceIsRefusedAndCreatesNothing() throws Exception {
        UserInfoBean me = user(20);
        String word = "税务" + newPhone();
        try {
            demand(me, word, "50", "3", "");
            fail();
        } catch (NetError e) {
            assertEquals("余额不足", e.getMessage());
        }
        assertNoData(api.getMyDemandInfoPageList(me.ui_user_id, me.ui_token, 1, "10", "-3"));
        assertEquals(0, new BigDecimal("20").compareTo(server(me).balance));
    }

    /** A demand of the owner paid from balance, with the solver's bid chosen. */
    private String chosen(UserInfoBean owner, UserInfoBean solver, String price) throws NetError {
        String udId = demand(owner, "简历修改", price, "3", "").data.udId;
        call(api.saveUserBid(solver.ui_user_id, solver.ui_token, udId));
        String dbId = call(api.getMyDemandInfoTbList(owner.ui_user_id, owner.ui_token, 1, "10", udId)).data.get(0).db_id;
        call(api.saveTbInfo(owner.ui_user_id, owner.ui_token, dbId));
        assertTrue(call(api.getUserIsTb(solver.ui_user_id, solver.ui_token, udId)).data);
        return udId;
    }

    private List<String> ids(Flowable<FoundBean> feed) throws NetError {
        List<String> ids = new ArrayList<>();
        for (FoundBean.DataBean item : call(feed).data) {
            ids.add(item.demandInfo.ud_id);
        }
        return ids;
    }
}
