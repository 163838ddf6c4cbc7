/*
 * Drives the wallet screens through AppDriver against TestServer's in-process stub and checks two
 * things: what the screens show, and the stub's own state (Wallet.orders, the server-side balance
 * and Store.sentCode). Each test makes a user with a set balance through TestServer.user, signs in
 * straight onto a wallet activity, types and clicks, and then reads the result from ShadowToast.
 * Top-ups are checked in the stub's order list, filtered by user and goods type. Withdrawals are
 * checked by the balance the server keeps afterwards and by the label that shows it.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Store;
import stubserver.Wallet;

/**
 * The wallet that the mine tab opens: balance and history, top-ups (the payment services are
 * stand-ins that leave the order unpaid), withdrawals with an SMS code, payout accounts, and the
 * amount rules of both forms.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs before every test, so each test works against a started stub server.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static AppDriver wallet(UserBean.DataBean.UserInfoBean me) throws Exception {
        // Signs in as the given user and opens WalletActivity directly instead of going through
        // the mine tab.
        return AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
    }

    private static List<Wallet.Order> topUps(UserBean.DataBean.UserInfoBean me) {
        // The stub keeps user ids as numbers, so the string ui_user_id is parsed before comparing.
        // In the amount-rules test, the first match is the 3000 order created there.
        return Wallet.orders.stream().filter(o -> o.userId == Long.parseLong(me.ui_user_id) && "2".equals(o.goodsType))
                .collect(Collectors.toList());
    }

    @Test
    public void theWalletShowsTheBalanceAndOnRequestTheHistory() throws Exception {
        // TestServer.user(120) sets the balance, so the label must read exactly "120" with no
        // decimals. The history list stays hidden until look_ll is clicked; it then shows the
        // credit that created the balance as "+120".
        UserBean.DataBean.UserInfoBean me = TestServer.user(120);
        AppDriver app = wallet(me);
        assertEquals("120", app.<TextView>view(R.id.balance_tv).getText().toString());
        assertTrue(app.view(R.id.recycler_view).getVisibility() != View.VISIBLE);
        app.click(R.id.look_ll);
        assertTrue(app.shows("测试充值"));
        assertTrue(app.shows("+120"));
    }

    @Test
    public void aTopUpLeavesAnUnpaidOrderWithThePaymentService() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(0);
        AppDriver app = wallet(me).click(R.id.top_up_bt);
        app.on(WalletTopUpActivity.class);
        // "0100" has a leading zero and must be read as 100, which the order's actual amount
        // confirms.
        app.text(R.id.money_et, "0100").click(R.id.sure_bt);
        List<Wallet.Order> orders = topUps(me);
        assertEquals(1, orders.size());
        // payStatus "0" and a balance still at zero show that the order was created but never
        // paid. The activity stays open rather than finishing.
        assertEquals("100 0", Wallet.money(orders.get(0).actual) + " " + orders.get(0).payStatus);
        assertEquals(BigDecimal.ZERO, TestServer.server(me).balance);
        assertTrue(!app.current.isFinishing());
    }

    @Test
    public void aWithdrawalProvenByTheSmsCodeTakesTheBalance() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(200);
        AppDriver app = wallet(me).click(R.id.withdrawal_bt);
        app.on(WalletWithdrawalStandbyActivity.class);
        // all_get_ll fills in the whole balance of 200. The account and name fields must be filled
        // before submitting.
        app.click(R.id.all_get_ll).text(R.id.account_et, "me@example.com").text(R.id.name_et, "张三");
        // The code has to be requested before it can be read back: Store.sentCode returns what the
        // stub recorded for this account, and it is typed in before confirming.
        app.click(R.id.get_code_bt).text(R.id.code_et, Store.sentCode(me.ui_account)).click(R.id.sure_bt);
        assertEquals("提现成功，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast());
        // signum() compares with zero whatever the BigDecimal scale, so 0 and 0.00 both pass. The
        // label is parsed as a double for the same reason.
        assertEquals(0, TestServer.server(me).balance.signum());
        assertEquals(0.0, Double.parseDouble(app.<TextView>view(R.id.balance_tv).getText().toString()), 0);
    }

    /** Alipay's answer arrives where its SDK delivers it (its service is a stand-in). */
    @Test
    public void anAlipayAccountIsBoundForPayouts() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(0);
        // WalletSetting is opened directly; a user with nothing bound sees the unbound label.
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), WalletSetting.class));
        assertEquals("未绑定", app.<TextView>view(R.id.ali_tv).getText().toString());
        app.click(R.id.ali_ll);
        // app.on returns the current activity typed as WalletSetting, which gives the test access
        // to its openAuthCallback field.
        WalletSetting setting = app.on(WalletSetting.class);
        Bundle granted = new Bundle();
        // The callback is invoked by hand, with result 9000 and a bundle holding auth_code, as if
        // the SDK had answered.
        granted.putString("auth_code", "auth" + me.ui_user_id);
        setting.openAuthCallback.onResult(9000, "", granted);
        // settle lets the binding request and the screen update finish before anything is checked.
        app.settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound name is read back from the server's pay settings and must end in the last four
        // digits of the user id. The screen must then show that same name in place of the unbound
        // label.
        String name = TestServer.call(APPApi.getHttpService().getPaySettings(me.ui_user_id, me.ui_token)).data.ali.ups_name;
        assertTrue(name.endsWith(me.ui_user_id.substring(me.ui_user_id.length() - 4)));
        assertEquals(name, app.<TextView>view(R.id.ali_tv).getText().toString());
    }

    /**
     * ShadowToast is reset first, so an expected null means no toast appeared at all. The amount
     * doubles as the assertion message, so a failure names the input that caused it.
     */
    private static void amount(AppDriver app, String amount, String toast) {
        ShadowToast.reset();
        app.text(R.id.money_et, amount).click(R.id.sure_bt);
        assertEquals(amount, toast, ShadowToast.getTextOfLatestToast());
    }

    /** Top-ups: a multiple of 10, at most 3000 a month; withdrawals: a multiple of 10, at most 1000 a day. */
    @Test
    public void theAmountRules() throws Exception {
        // A balance of 1500 covers the withdrawals below, which add up to 600 + 400 = 1000.
        UserBean.DataBean.UserInfoBean me = TestServer.user(1500);
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), WalletTopUpActivity.class));
        String topUp = "充值金额应为10的整数倍且月度累计充值额度应不得超过3000元";
        // Empty, zero, a number larger than Integer.MAX_VALUE, 25 (not a multiple of ten) and 3010
        // (over 3000) all get the same combined toast.
        amount(app, "", topUp);
        amount(app, "0", topUp);
        amount(app, "30000000000", topUp);
        amount(app, "25", topUp);
        amount(app, "3010", topUp);
        // 3000 passes with no toast and creates an unpaid order. Marking that order paid, with the
        // current time, counts 3000 toward this month, so a further 10 gets only the monthly-limit
        // toast.
        amount(app, "3000", null);
        Wallet.Order paid = topUps(me).get(0);
        paid.payStatus = "1";
        paid.payTime = Store.now();
        amount(app, "10", "月度累计充值额度应不得超过3000元");

        app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawalStandbyActivity.class));
        // The code entered here is not one the stub sent. The first three attempts below still get
        // the amount toast, which shows the amount is judged before the code.
        app.text(R.id.account_et, "me@example.com").text(R.id.name_et, "张三").text(R.id.code_et, "000000");
        String withdraw = "提现金额应为10的整数倍且同一用户每天不得提现超过1000";
        amount(app, "", withdraw);
        // 35 is not a multiple of ten, and 1010 is over the daily 1000.
        amount(app, "35", withdraw);
        amount(app, "1010", withdraw);
        // After 600 succeeds, 400 is left for the day. 410 is refused with the daily-limit toast,
        // and 400 then succeeds with the same code, bringing the day to exactly 1000.
        app.click(R.id.get_code_bt).text(R.id.code_et, Store.sentCode(me.ui_account));
        amount(app, "600", "提现成功，预计1-3个工作日到账");
        app.click(R.id.get_code_bt).text(R.id.code_et, Store.sentCode(me.ui_account));
        amount(app, "410", "每日提现金额不得超过1000元");
        amount(app, "400", "提现成功，预计1-3个工作日到账");
    }
}
