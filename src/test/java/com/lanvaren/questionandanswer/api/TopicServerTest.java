package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.assertNoData;
import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.server;
import static com.lanvaren.questionandanswer.api.TestServer.topic;
import static com.lanvaren.questionandanswer.api.TestServer.user;
import static org.junit.Assert.assertEquals;

import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.ui.mine.bean.OrderThinkDetailBean;
import com.lanvaren.questionandanswer.ui.publish.bean.CouponBean;
import com.lanvaren.questionandanswer.ui.think.bean.ThinkBuyHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * Topics and their purchases on the replacement server through the app's own APPService.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicServerTest {
    private APPService api;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
    }

    @Test
    public void aTopicBoughtFromBalanceWithACouponIsServedEvaluatedAndPaidToTheSeller() throws Exception {
        UserInfoBean expert = user(0);
        String utId = topic(expert, "100");
        UserInfoBean buyer = user(200);
        String ucId = call(api.getUserCouponList(buyer.ui_user_id, buyer.ui_token, "0")).data.stream()
                .filter(c -> c.ci_full.equals("50")).findFirst().get().uc_id;

        call(api.saveUserTopicBuy(buyer.ui_user_id, buyer.ui_token, utId, "3", ucId));
        assertEquals(0, new BigDecimal("110").compareTo(server(buyer).balance));
        CouponBean.DataBean used = call(api.getUserCouponList(buyer.ui_user_id, buyer.ui_token, "1")).data.get(0);
        assertEquals(ucId, used.uc_id);
        ThinkBuyHistoryBean.DataBean sale = call(api.getMyTopicBuyPageList(expert.ui_user_id, expert.ui_token, "-1", utId, 1, "10")).data.get(0);
        assertEquals(buyer.ui_user_id, sale.dot_user_id);
        assertEquals("0", sale.dot_status);

        call(api.startTopic(buyer.ui_user_id, buyer.ui_token, utId, sale.dot_id));
        OrderThinkDetailBean.DataBean order = call(api.getUserTopicDetail(buyer.ui_user_id, buyer.ui_token, utId, sale.dot_id)).data;
        assertEquals("1", order.dot.dot_status);
        assertEquals("90", order.userOrder.uo_actual_price);
        assertEquals("3", order.userOrder.uo_payType);
        call(api.endTopic(buyer.ui_user_id, buyer.ui_token, utId, sale.dot_id));
        call(api.saveBuyPj(buyer.ui_user_id, buyer.ui_token, utId, "讲得清楚", "5.0", "4.0", sale.dot_id));
        assertEquals(0, new BigDecimal("100").compareTo(server(expert).balance));
        assertEquals(4.0f, call(api.getTopicXqPj(expert.ui_user_id, expert.ui_token, utId, sale.dot_id)).data.dot_xq_zynl, 0.001);
        call(api.saveTopicjjPj(expert.ui_user_id, expert.ui_token, utId, sale.dot_id, "准时", "5.0"));

        assertEquals("4", call(api.getUserTopicBuyPageList(buyer.ui_user_id, buyer.ui_token, "4", 1, "10")).data.get(0).dot_status);
        assertEquals("讲得清楚", call(api.getUserTopicInfoById(buyer.ui_user_id, buyer.ui_token, utId)).data.plList.get(0).dot_xq_pj);
    }

    @Test
    public void aRefundBeforeTheServiceReturnsTheMoney() throws Exception {
        UserInfoBean expert = user(0);
        String utId = topic(expert, "50");
        UserInfoBean buyer = user(100);
        call(api.saveUserTopicBuy(buyer.ui_user_id, buyer.ui_token, utId, "3", ""));
        assertEquals(0, new BigDecimal("50").compareTo(server(buyer).balance));
        String dotId = call(api.getUserTopicBuyPageList(buyer.ui_user_id, buyer.ui_token, "0", 1, "10")).data.get(0).dot_id;

        call(api.backUserTopicOrder(buyer.ui_user_id, buyer.ui_token, utId, dotId));
        assertEquals("100", call(api.getUserWallet(buyer.ui_user_id, buyer.ui_token)).data.uw_count);
        assertEquals("0", call(api.getUserFinancialPageList(buyer.ui_user_id, buyer.ui_token, 1, "10")).data.get(0).fl_mode);
        assertNoData(api.getUserTopicBuyPageList(buyer.ui_user_id, buyer.ui_token, "-2", 1, "10"));
        assertNoData(api.getMyTopicBuyPageList(expert.ui_user_id, expert.ui_token, "-1", utId, 1, "10"));
    }
}
