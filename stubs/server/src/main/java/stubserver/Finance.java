/*
 * Stand-in for the app's API server: wallet, top-ups, withdrawals, payout accounts and coupons.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server.Reply;

/**
 * The wallet screens (api.md §3.J, §3.K): balance, financial records, top-ups (WeChat/Alipay
 * orders that stay unpaid, the payment services being stand-ins), withdrawals to Alipay with an
 * SMS code, payout accounts and coupons by state.
 */
final class Finance {
    static final BigDecimal TOP_UP_PER_MONTH = new BigDecimal(3000);
    static final BigDecimal WITHDRAW_PER_DAY = new BigDecimal(1000);
    // userId + "/" + type ("0" WeChat, "1" Alipay) -> {name, number, updateTime}
    static final Map<String, String[]> payouts = new HashMap<>();

    static void register(Server s) {
        s.post("ApiWalletController/getUserWallet.json", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uw_id", (int) r.user().id);
            m.put("uw_user_id", (int) r.user().id);
            m.put("version", 0);
            m.put("uw_count", Wallet.money(r.user().balance));
            m.put("uw_type", "0");
            return Reply.of(m);
        });
        s.post("ApiWalletController/getUserFinancialPageList.json", Finance::records);
        s.post("ApiWalletController/saveRecharge.json", Finance::topUp);
        s.post("ApiWalletController/saveUserWithdrawalSD.json", Finance::withdraw);
        s.post("ApiWalletController/getPaySettings.json", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("wechat", payout(r.user(), "0"));
            m.put("ali", payout(r.user(), "1"));
            return Reply.of(m);
        });
        s.post("ApiWalletController/bindAliAndWechat.json", Finance::bind);
        s.post("ApiReleaseController/getUserCouponList.json", Finance::coupons);
    }

    /** The caller's money movements, newest first. */
    private static Reply records(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wallet.Record x : Wallet.records) {
            if (x.userId == r.user().id) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fl_id", (int) x.id);
                m.put("fl_user_id", (int) x.userId);
                m.put("version", 0);
                m.put("fl_content", x.content);
                m.put("fl_mode", x.mode);
                m.put("fl_count", Wallet.money(x.count));
                m.put("fl_createTime", x.createTime);
                m.put("fl_type", x.type);
                m.put("fl_payType", x.payType);
                m.put("fl_order", x.order);
                m.put("fl_coin", "");
                m.put("fl_verify", x.verify);
                list.add(0, m);
            }
        }
        return Reply.of(r.page(list));
    }

    /** A WeChat or Alipay top-up order within the monthly cap; the balance grows once it is paid. */
    private static Reply topUp(Req r) {
        User u = r.user();
        int price = r.i("price", 0);
        if (price <= 0 || price % 10 != 0) {
            throw new Fail("充值金额须为10的倍数");
        }
        String month = LocalDate.now().toString().substring(0, 7);
        BigDecimal done = Wallet.orders.stream().filter(o -> o.userId == u.id && "2".equals(o.goodsType)
                && "1".equals(o.payStatus) && o.payTime.startsWith(month)).map(o -> o.actual).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (done.add(new BigDecimal(price)).compareTo(TOP_UP_PER_MONTH) > 0) {
            throw new Fail("月度累计充值额度应不得超过3000元");
        }
        if ("3".equals(r.s("type"))) {
            throw new Fail("请选择支付方式");
        }
        Wallet.Order o = Wallet.order(u, "2", "", new BigDecimal(price));
        try {
            Wallet.pay(o, "", r.s("type"), "钱包充值");
        } catch (Fail f) {
            Wallet.orders.remove(o);
            throw f;
        }
        return new Reply("请完成支付", Wallet.payParams(o));
    }

    /** A withdrawal to Alipay, checked against the SMS code, the balance and the daily cap. */
    private static Reply withdraw(Req r) {
        User u = r.user();
        int price = r.i("price", 0);
        if (price <= 0 || price % 10 != 0) {
            throw new Fail("提现金额须为10的倍数");
        }
        if (r.s("account").trim().isEmpty() || r.s("name").trim().isEmpty()) {
            throw new Fail("请填写支付宝账号和真实姓名");
        }
        if (!u.phone.equals(r.s("phone"))) {
            throw new Fail("手机号与账号不符");
        }
        BigDecimal amount = new BigDecimal(price);
        String today = LocalDate.now().toString();
        BigDecimal done = Wallet.records.stream().filter(x -> x.userId == u.id && "withdraw".equals(x.type)
                && x.createTime.startsWith(today)).map(x -> x.count).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (done.add(amount).compareTo(WITHDRAW_PER_DAY) > 0) {
            throw new Fail("每日提现金额不得超过1000元");
        }
        if (u.balance.compareTo(amount) < 0) {
            throw new Fail("余额不足");
        }
        Store.checkCode(r.s("phone"), r.s("code"));
        Wallet.Record x = Wallet.debit(u, amount, "提现到支付宝：" + r.s("account").trim(), "withdraw");
        x.payType = "1";
        x.verify = "1";
        return Reply.msg("提现成功，预计1-3个工作日到账");
    }

    /** Binds the payout account; an Alipay auth code stands for the account, shown by a name made from it. */
    private static Reply bind(Req r) {
        String type = "1".equals(r.s("type")) ? "1" : "0";
        if (r.s("openId").trim().isEmpty()) {
            throw new Fail("授权失败，请重试");
        }
        String code = r.s("openId").trim();
        String name = "1".equals(type) ? "支付宝用户" + code.substring(Math.max(0, code.length() - 4)) : r.s("nickName");
        payouts.put(r.user().id + "/" + type, new String[]{name, code, Store.now()});
        return new Reply("绑定成功", name);
    }

    private static Map<String, Object> payout(User u, String type) {
        String[] p = payouts.get(u.id + "/" + type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ups_id", p == null ? "" : u.id + type);
        m.put("ups_user_id", String.valueOf(u.id));
        m.put("ups_type", type);
        m.put("ups_name", p == null ? "" : p[0]);
        m.put("ups_number", p == null ? "" : p[1]);
        m.put("ups_phone", u.phone);
        m.put("ups_status", p == null ? "0" : "1");
        m.put("ups_updateTime", p == null ? "" : p[2]);
        m.put("version", "0");
        return m;
    }

    /** The caller's coupons in one state: "0" usable, "1" used, "2" expired. */
    private static Reply coupons(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wallet.Coupon c : Wallet.coupons) {
            if (c.userId == r.user().id && c.status().equals(r.s("type"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uc_id", String.valueOf(c.id));
                m.put("uc_user_id", (int) c.userId);
                m.put("version", 0);
                m.put("uc_name", c.name);
                m.put("uc_price", Wallet.money(c.price));
                m.put("ci_full", Wallet.money(c.full));
                m.put("uc_term", String.valueOf(c.term));
                m.put("termTime", c.termTime.toString());
                m.put("uc_status", c.status());
                m.put("ci_createTime", c.createTime);
                list.add(m);
            }
        }
        return Reply.of(list);
    }
}
