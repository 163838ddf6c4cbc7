/*
 * Stand-in for the app's API server, core: balances, financial records, coupons, orders.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Money shared by the domains: balances with one financial record (fl_*) per movement, the
 * coupons users hold (uc_*) and payment orders (uo_*) paid from the balance, with a coupon or not.
 * WeChat and Alipay payments are stand-ins that never complete: their orders stay unpaid.
 */
public final class Wallet {
    public static final List<Record> records = new ArrayList<>();
    public static final List<Coupon> coupons = new ArrayList<>();
    public static final List<Order> orders = new ArrayList<>();

    /** A movement of money; mode "0" income, "1" expense. */
    public static final class Record {
        public final long id = Store.nextId();
        public long userId;
        public String content;
        public String mode;
        public BigDecimal count;
        public String type;
        public String payType = "3";
        public String order = "";
        public String verify = "";
        public final String createTime = Store.now();
    }

    /** A coupon: price off an order of at least full, valid for term days. */
    public static final class Coupon {
        public final long id = Store.nextId();
        public long userId;
        public String name;
        public BigDecimal price;
        public BigDecimal full;
        public int term;
        public final String createTime = Store.now();
        public LocalDate termTime;
        // when it paid an order, "" while unused
        public String usedTime = "";

        /** "0" usable, "1" used, "2" expired. */
        public String status() {
            if (!usedTime.isEmpty()) {
                return "1";
            }
            return LocalDate.now().isAfter(termTime) ? "2" : "0";
        }
    }

    /**
     * What a user pays for one thing: goodsType "0" demand, "1" topic, "2" top-up. payStatus "0"
     * unpaid, "1" paid, "2" refunded, "3" cancelled; payType and payTime are "" until paid.
     */
    public static final class Order {
        public final long id = Store.nextId();
        public final String no = "QA" + id + UUID.randomUUID().toString().substring(0, 8);
        public long userId;
        public String goodsType;
        public String goodsId;
        public BigDecimal original;
        public BigDecimal couponPrice = BigDecimal.ZERO;
        public BigDecimal actual;
        public Coupon coupon;
        public String payType = "";
        public String payStatus = "0";
        public String payTime = "";
        public final String createTime = Store.now();
    }

    /** "90", "90.5": no trailing zeros. */
    public static String money(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    public static Record credit(User u, BigDecimal amount, String content, String type) {
        u.balance = u.balance.add(amount);
        return record(u, "0", amount, content, type);
    }

    /** Takes the amount from the balance; refused with "余额不足" when short. */
    public static Record debit(User u, BigDecimal amount, String content, String type) {
        if (u.balance.compareTo(amount) < 0) {
            throw new Fail("余额不足");
        }
        u.balance = u.balance.subtract(amount);
        return record(u, "1", amount, content, type);
    }

    private static Record record(User u, String mode, BigDecimal amount, String content, String type) {
        Record r = new Record();
        r.userId = u.id;
        r.mode = mode;
        r.count = amount;
        r.content = content;
        r.type = type;
        records.add(r);
        return r;
    }

    /** Gives the user a coupon of a seed kind {name, price, full, term}. */
    public static Coupon give(User u, JsonObject kind) {
        Coupon c = new Coupon();
        c.userId = u.id;
        c.name = kind.get("name").getAsString();
        c.price = kind.get("price").getAsBigDecimal();
        c.full = kind.get("full").getAsBigDecimal();
        c.term = kind.get("term").getAsInt();
        c.termTime = LocalDate.now().plusDays(c.term);
        coupons.add(c);
        return c;
    }

    /** The user's coupon of that id if it can pay an order of the price, else refused. */
    public static Coupon coupon(User u, String ucId, BigDecimal price) {
        for (Coupon c : coupons) {
            if (String.valueOf(c.id).equals(ucId) && c.userId == u.id) {
                if (!"0".equals(c.status())) {
                    throw new Fail("该优惠券已使用或已过期");
                }
                if (price.compareTo(c.full) < 0) {
                    throw new Fail("未满" + money(c.full) + "元，不能使用该优惠券");
                }
                return c;
            }
        }
        throw new Fail("优惠券不存在");
    }

    /** A new unpaid order of the user for the price. */
    public static Order order(User u, String goodsType, String goodsId, BigDecimal price) {
        Order o = new Order();
        o.userId = u.id;
        o.goodsType = goodsType;
        o.goodsId = goodsId;
        o.original = price;
        o.actual = price;
        orders.add(o);
        return o;
    }

    /**
     * Pays an unpaid order with the coupon ucId ("" none): payType "3" from the balance at once
     * (refused with nothing changed when short), "0" WeChat and "1" Alipay only price it and leave
     * it unpaid. Returns whether it is paid.
     */
    public static boolean pay(Order o, String ucId, String payType, String content) {
        if (!"0".equals(o.payStatus)) {
            throw new Fail("订单状态已变更");
        }
        if (!"0".equals(payType) && !"1".equals(payType) && !"3".equals(payType)) {
            throw new Fail("请选择支付方式");
        }
        User u = Store.users.get(o.userId);
        Coupon c = ucId.isEmpty() ? null : coupon(u, ucId, o.original);
        o.coupon = c;
        o.couponPrice = c == null ? BigDecimal.ZERO : c.price.min(o.original);
        o.actual = o.original.subtract(o.couponPrice);
        if (!"3".equals(payType)) {
            return false;
        }
        debit(u, o.actual, content, o.goodsType).order = o.no;
        if (c != null) {
            c.usedTime = Store.now();
        }
        o.payType = payType;
        o.payStatus = "1";
        o.payTime = Store.now();
        return true;
    }

    /** Gives a paid order's amount back to the payer's balance and its coupon back to him. */
    public static void refund(Order o, String content) {
        if (!"1".equals(o.payStatus)) {
            throw new Fail("订单未支付");
        }
        credit(Store.users.get(o.userId), o.actual, content, o.goodsType).order = o.no;
        if (o.coupon != null) {
            o.coupon.usedTime = "";
        }
        o.payStatus = "2";
    }

    /** PayBean/PublishFoudSuccessBean data: stand-in WeChat and Alipay parameters, "" once paid. */
    public static Map<String, Object> payParams(Order o) {
        boolean paid = !"0".equals(o.payStatus);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appid", paid ? "" : "stub-app");
        m.put("partnerid", paid ? "" : "stub-partner");
        m.put("prepayid", paid ? "" : o.no);
        m.put("noncestr", paid ? "" : UUID.randomUUID().toString().replace("-", ""));
        m.put("timestamp", paid ? "" : String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", paid ? "" : "stub");
        m.put("packages", paid ? "" : "Sign=WXPay");
        m.put("payInfo", paid ? "" : "out_trade_no=" + o.no + "&total_amount=" + money(o.actual));
        return m;
    }
}
