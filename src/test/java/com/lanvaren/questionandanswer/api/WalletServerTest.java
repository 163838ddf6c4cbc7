package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.assertNoData;
import static com.lanvaren.questionandanswer.api.TestServer.assertRefused;
import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.ui.mine.bean.WalletHistoryBean;
import com.lanvaren.questionandanswer.ui.publish.bean.PayBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet on the replacement server through the app's own APPService: top-ups and withdrawals.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletServerTest {
    private APPService api;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
    }

    @Test
    public void aWeChatTopUpStaysUnpaid() throws Exception {
        UserInfoBean me = user(0);
        PayBean.DataBean pay = call(api.topUp(me.ui_user_id, me.ui_token, "0", "100")).data;

        assertFalse(pay.prepayid.isEmpty());
        assertEquals("0", call(api.getUserWallet(me.ui_user_id, me.ui_token)).data.uw_count);
        assertNoData(api.getUserFinancialPageList(me.ui_user_id, me.ui_token, 1, "10"));
    }

    @Test
    public void aWithdrawalNeedsTheRightCode() throws Exception {
        UserInfoBean me = user(300);
        String code = call(api.getCode(me.ui_account, "2")).data;
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertRefused("验证码错误", api.saveUserWithdrawalSD(me.ui_user_id, me.ui_token, "100", "a@example.com", "张三", wrong, me.ui_account));
        assertEquals("300", call(api.getUserWallet(me.ui_user_id, me.ui_token)).data.uw_count);
        call(api.saveUserWithdrawalSD(me.ui_user_id, me.ui_token, "100", "a@example.com", "张三", code, me.ui_account));
        assertEquals("200", call(api.getUserWallet(me.ui_user_id, me.ui_token)).data.uw_count);
        WalletHistoryBean.DataBean record = call(api.getUserFinancialPageList(me.ui_user_id, me.ui_token, 1, "10")).data.get(0);
        assertEquals("1", record.fl_mode);
        assertEquals("100", record.fl_count);
    }
}
