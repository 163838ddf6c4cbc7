/*
 * Stand-in for the app's API server: service transactions, their execution and evaluations.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server.Reply;

/**
 * A service transaction (dot_*): one per demand and one per topic purchase, between the xq
 * (demander or buyer, who pays) and the jj (chosen bidder or topic owner, who is paid). Status
 * codes of api.md §2.3/§2.4: "-2" unpaid demand, "-1" unpaid purchase, "-3" cancelled, "0" waiting,
 * "1" in service, "2" ended, "3" xq evaluated (reward paid to jj), "4" done. Routes: applying,
 * starting, cancelling, ending, the end time (§3.F) and the evaluations (§3.G).
 */
public final class Service {
    /** Seconds after the start during which either side may cancel; the service proper starts then. */
    static final int WINDOW = 300;
    static final int CANCELS_PER_DAY = 3;
    public static final List<Service> all = new ArrayList<>();
    // userId/date -> cancels that day
    private static final Map<String, Integer> cancels = new HashMap<>();

    public final long id = Store.nextId();
    // "0" demand, "1" topic
    public String type;
    public long goodsId;
    public long xq;
    public long jj;
    public String status;
    public String title;
    public String fieldClass;
    public String length;
    public BigDecimal price;
    public Wallet.Order order;
    // the service application: "", "applied", "accepted", "refused"
    public String apply = "";
    // epoch seconds: end of the cancel window (= service start) and service end; 0 before a start
    public long after;
    public long end;
    public String serviceStart = "";
    public String serviceEnd = "";
    public String xqPj = "";
    public String fwtd = "";
    public String zynl = "";
    public String zh = "";
    public String xqTime = "";
    public String jjPj = "";
    public String xyd = "";
    public String jjTime = "";
    // hidden from the xq's own list (a finished demand or purchase he deleted)
    public boolean hidden;
    public final String createTime = Store.now();

    static void register(Server s) {
        Store.awaiting.add(u -> (int) all.stream().filter(d -> d.xq == u.id && "2".equals(d.status())
                || d.jj == u.id && "3".equals(d.status())).count());
        s.post("ApiUserController/saveUserSq.json", r -> apply(r, "applied"));
        s.post("ApiUserController/saveUserTg.json", r -> apply(r, "accepted"));
        s.post("ApiUserController/saveUserWtg.json", r -> apply(r, "refused"));
        s.post("ApiUserController/startDemand.json", r -> demand(r).start(r.user()));
        s.post("ApiUserController/startTopic.json", r -> topic(r).start(r.user()));
        s.post("ApiUserController/cancelDemand.json", r -> demand(r).cancel(r.user()));
        s.post("ApiUserController/cancelTopic.json", r -> topic(r).cancel(r.user()));
        s.post("ApiUserController/getCancelServiceCount.json", r -> Reply.of(String.valueOf(cancelsLeft(r.user()))));
        s.post("ApiUserController/getCancelServiceCountTopic.json", r -> Reply.of(String.valueOf(cancelsLeft(r.user()))));
        s.post("ApiUserController/endDemand.json", r -> demand(r).end(r.user()));
        s.post("ApiUserController/endTopic.json", r -> topic(r).end(r.user()));
        s.post("ApiChatController/getTimeStarmp.json", Service::getTimeStarmp);
        s.post("ApiUserController/saveXqPj.json", r -> demand(r).xqEvaluate(r));
        s.post("ApiUserController/saveBuyPj.json", r -> topic(r).xqEvaluate(r));
        s.post("ApiUserController/savejjPj.json", r -> demand(r).jjEvaluate(r));
        s.post("ApiUserController/saveTopicjjPj.json", r -> topic(r).jjEvaluate(r));
        s.post("ApiUserController/getXqPj.json", r -> Reply.of(nums(demand(r).party(r.user()).dot(), "dot_id dot_user_id dot_ud_id version", "")));
        s.post("ApiUserController/getTopicXqPj.json", r -> Reply.of(nums(topic(r).party(r.user()).dot(),
                "dot_id dot_user_id dot_ud_id version", "dot_xq_fwtd dot_xq_zynl")));
    }

    /** The status, ending a service whose time is over (the app re-reads state when its timer ends). */
    public String status() {
        if ("1".equals(status) && end > 0 && now() >= end) {
            status = "2";
            serviceEnd = time(end);
        }
        return status;
    }

    /** The service of the demand udId. */
    static Service demand(Req r) {
        return find("0", r.s("udId"));
    }

    /** The purchase dotId of topic utId. */
    static Service topic(Req r) {
        Service d = byId(r.s("dotId"));
        if (d == null || !"1".equals(d.type) || !r.s("utId").isEmpty() && !String.valueOf(d.goodsId).equals(r.s("utId"))) {
            throw new Fail("订单不存在");
        }
        return d;
    }

    static Service find(String type, String goodsId) {
        for (Service d : all) {
            if (d.type.equals(type) && String.valueOf(d.goodsId).equals(goodsId.trim())) {
                return d;
            }
        }
        throw new Fail("0".equals(type) ? "需求不存在" : "订单不存在");
    }

    static Service byId(String dotId) {
        for (Service d : all) {
            if (String.valueOf(d.id).equals(dotId.trim())) {
                return d;
            }
        }
        return null;
    }

    Service party(User u) {
        if (u.id != xq && u.id != jj) {
            throw new Fail("您不是该服务的参与方");
        }
        return this;
    }

    static int cancelsLeft(User u) {
        return CANCELS_PER_DAY - cancels.getOrDefault(u.id + "/" + LocalDate.now(), 0);
    }

    /** saveUserSq (xq applies), saveUserTg (jj accepts), saveUserWtg (jj refuses), all on a waiting service. */
    private static Reply apply(Req r, String state) {
        Service found = null;
        for (Service d : all) {
            if (d.type.equals("1".equals(r.s("type")) ? "1" : "0") && String.valueOf(d.goodsId).equals(r.s("udId"))
                    && String.valueOf(d.xq).equals(r.s("xqId")) && String.valueOf(d.jj).equals(r.s("jjId")) && "0".equals(d.status())) {
                found = d;
            }
        }
        if (found == null) {
            throw new Fail("当前没有待开始的服务");
        }
        boolean xqAsks = "applied".equals(state);
        if (r.user().id != (xqAsks ? found.xq : found.jj)) {
            throw new Fail(xqAsks ? "只有需求方可以发起申请" : "只有解决方可以处理申请");
        }
        if (!xqAsks && !"applied".equals(found.apply)) {
            throw new Fail("对方尚未发起申请");
        }
        found.apply = state;
        User u = r.user();
        String what = xqAsks ? "向您发起了服务申请" : "accepted".equals(state) ? "同意了服务申请" : "拒绝了服务申请";
        Store.notify(xqAsks ? found.jj : found.xq, "3", found.type, String.valueOf(found.goodsId), "服务申请",
                u.nickName + what + "：" + found.title, u.headUrl);
        return Reply.msg(xqAsks ? "申请已发送" : "accepted".equals(state) ? "已同意服务申请" : "已拒绝服务申请");
    }

    /** "0" → "1" by either party: the cancel window opens, the service proper follows it. */
    Reply start(User u) {
        party(u);
        if ("1".equals(status())) {
            return Reply.msg("服务已开始");
        }
        if (!"0".equals(status) || jj == 0) {
            throw new Fail(jj == 0 ? "您还没有选择中标人" : "当前状态不能开始服务");
        }
        after = now() + WINDOW;
        end = after + Long.parseLong(length) * 60;
        serviceStart = time(after);
        serviceEnd = "";
        status = "1";
        Store.notify(u.id == xq ? jj : xq, "3", type, String.valueOf(goodsId), "服务开始", "服务已开始：" + title, u.headUrl);
        return Reply.msg("服务已开始");
    }

    /**
     * "1" → "0" by either party within the cancel window, counted against his daily cancels. The
     * seller may also decline a waiting purchase: the buyer is refunded and the order cancelled.
     */
    Reply cancel(User u) {
        party(u);
        if ("1".equals(type) && "0".equals(status()) && u.id == jj) {
            Wallet.refund(order, "话题订单取消退款：" + title);
            status = "-3";
            Store.notify(xq, "3", type, String.valueOf(goodsId), "订单已取消", "能手取消了订单，" + Wallet.money(order.actual) + "元已退回钱包", u.headUrl);
            return Reply.msg("订单已取消，款项已退回对方钱包");
        }
        if (!"1".equals(status())) {
            throw new Fail("当前状态不能取消服务");
        }
        if (now() >= after) {
            throw new Fail("服务已开始，无法取消");
        }
        if (cancelsLeft(u) <= 0) {
            throw new Fail("今日取消次数已用完");
        }
        cancels.merge(u.id + "/" + LocalDate.now(), 1, Integer::sum);
        status = "0";
        apply = "";
        after = 0;
        end = 0;
        serviceStart = "";
        Store.notify(u.id == xq ? jj : xq, "3", type, String.valueOf(goodsId), "服务已取消", u.nickName + "取消了服务：" + title, u.headUrl);
        return Reply.msg("服务已取消");
    }

    /** "1" → "2" by the xq. */
    Reply end(User u) {
        if (u.id != xq) {
            throw new Fail("只有需求方可以结束服务");
        }
        if (!"1".equals(status())) {
            throw new Fail("当前状态不能结束服务");
        }
        status = "2";
        end = now();
        serviceEnd = time(end);
        Store.notify(jj, "3", type, String.valueOf(goodsId), "服务结束", "服务已结束，等待对方评价：" + title, u.headUrl);
        return Reply.msg("服务已结束");
    }

    /** "2" → "3": the xq rates the jj, and the reward goes to the jj's wallet. */
    Reply xqEvaluate(Req r) {
        if (r.user().id != xq || !"2".equals(status())) {
            throw new Fail("当前状态不能评价");
        }
        float a = rating(r.s("fwtd"));
        float b = rating(r.s("zynl"));
        xqPj = r.s("content").trim();
        fwtd = r.s("fwtd");
        zynl = r.s("zynl");
        zh = String.valueOf((a + b) / 2);
        xqTime = Store.now();
        status = "3";
        User solver = Store.users.get(jj);
        Wallet.credit(solver, price, ("0".equals(type) ? "需求答谢金：" : "话题收入：") + title, type).order = order.no;
        solver.resolved++;
        solver.help++;
        solver.awesome++;
        solver.total = solver.total.add(price);
        solver.helped.add(xq);
        Store.notify(jj, "1", type, String.valueOf(goodsId), "收到评价", r.user().nickName + "评价了您的服务，"
                + Wallet.money(price) + "元答谢金已存入钱包", r.user().headUrl);
        return Reply.msg("评价成功");
    }

    /** "3" → "4": the jj rates the xq's credibility. */
    Reply jjEvaluate(Req r) {
        if (r.user().id != jj || !"3".equals(status())) {
            throw new Fail("当前状态不能评价");
        }
        rating(r.s("xyd"));
        jjPj = r.s("content").trim();
        xyd = r.s("xyd");
        jjTime = Store.now();
        status = "4";
        Store.notify(xq, "1", type, String.valueOf(goodsId), "收到评价", r.user().nickName + "评价了您", r.user().headUrl);
        return Reply.msg("评价成功");
    }

    private static float rating(String value) {
        try {
            float f = Float.parseFloat(value);
            if (f >= 0 && f <= 5) {
                return f;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail("请选择评分");
    }

    /** getTimeStarmp: start and end of the running service, epoch seconds. */
    private static Reply getTimeStarmp(Req r) {
        Service d = byId(r.s("dotId"));
        if (d == null) {
            d = r.s("udId").isEmpty() ? find("1", r.s("utId")) : find("0", r.s("udId"));
        }
        d.party(r.user()).status();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("startTime", String.valueOf(d.after));
        m.put("endTime", String.valueOf(d.end));
        return Reply.of(m);
    }

    /** The transaction and its evaluations as the order beans name them, all strings. */
    Map<String, Object> dot() {
        User x = Store.users.get(xq);
        User j = Store.users.get(jj);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dot_id", String.valueOf(id));
        m.put("dot_user_id", String.valueOf(xq));
        m.put("dot_ud_id", String.valueOf(goodsId));
        m.put("version", "0");
        m.put("dot_type", type);
        m.put("dot_status", status());
        m.put("dot_createTime", createTime);
        m.put("dot_xq_pj", xqPj);
        m.put("dot_xq_fwtd", fwtd);
        m.put("dot_xq_zynl", zynl);
        m.put("dot_xq_zh", zh);
        m.put("dot_xq_time", xqTime);
        m.put("dot_xq_status", xqTime.isEmpty() ? "0" : "1");
        m.put("dot_jj_pj", jjPj);
        m.put("dot_jj_xyd", xyd);
        m.put("dot_jj_time", jjTime);
        m.put("dot_jj_status", jjTime.isEmpty() ? "0" : "1");
        m.put("xq_headUrl", x.headUrl);
        m.put("xq_nickName", x.nickName);
        m.put("jj_headUrl", j == null ? "" : j.headUrl);
        m.put("jj_nickName", j == null ? "" : j.nickName);
        m.put("title", title);
        m.put("fieldClass", fieldClass);
        m.put("price", Wallet.money(price));
        m.put("serviceTime", length);
        m.put("serviceStart", serviceStart);
        m.put("serviceEnd", serviceEnd);
        return m;
    }

    /** The evaluations with float ratings (FoudDetailBean's PlBean); null before the xq's. */
    Map<String, Object> pl() {
        return xqTime.isEmpty() ? null : nums(dot(), "", "dot_xq_zh dot_jj_xyd");
    }

    /** The payment order (uo_*); ucIdText: uo_uc_id as a string, else a number. */
    static Map<String, Object> userOrder(Wallet.Order o, boolean ucIdText) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uo_id", String.valueOf(o.id));
        m.put("uo_goods_id", Integer.parseInt(o.goodsId));
        m.put("uo_uc_id", o.coupon == null ? (ucIdText ? "" : 0) : ucIdText ? (Object) String.valueOf(o.coupon.id) : (Object) (int) o.coupon.id);
        m.put("uo_user_id", (int) o.userId);
        m.put("uo_goods_type", o.goodsType);
        m.put("uo_orginal_price", Wallet.money(o.original));
        m.put("uo_coupon_price", Wallet.money(o.couponPrice));
        m.put("uo_actual_price", Wallet.money(o.actual));
        m.put("uo_payType", o.payType);
        m.put("uo_payStatus", o.payStatus);
        m.put("uo_payTime", o.payTime);
        m.put("uo_createTime", o.createTime);
        return m;
    }

    /** The map with the keys named in ints turned into JSON integers and those in floats into numbers ("" → 0). */
    static Map<String, Object> nums(Map<String, Object> m, String ints, String floats) {
        for (String k : ints.split(" ")) {
            if (m.get(k) instanceof String) {
                String v = (String) m.get(k);
                m.put(k, v.isEmpty() ? 0 : Long.parseLong(v));
            }
        }
        for (String k : floats.split(" ")) {
            if (m.get(k) instanceof String) {
                String v = (String) m.get(k);
                m.put(k, v.isEmpty() ? 0f : Float.parseFloat(v));
            }
        }
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long epochSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault()).format(Store.TIME);
    }
}
