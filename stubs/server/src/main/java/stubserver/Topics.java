/*
 * Stand-in for the app's API server: topics and their purchases.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.Server.Reply;

/**
 * Topics (ut_*) that experts offer and their purchases, each a Service of type "1" between the
 * buyer (xq) and the expert (jj): the expert list, detail with evaluations, publishing, editing,
 * deleting, buying, continuing a payment, refund before service, cancelling, and the buyer's and
 * the seller's order lists and details (api.md §3.H, §2.4). Buyers see a canonical "3" as "4".
 */
final class Topics {
    static final class Topic {
        final long id = Store.nextId();
        long userId;
        String fcsId;
        String title;
        String content;
        String length;
        String price;
        boolean deleted;
        final String createTime = Store.now();
    }

    static final List<Topic> topics = new ArrayList<>();

    static void register(Server s) {
        s.post("ApiThinkController/getUserTopicInfoPageList.json", Topics::experts);
        s.post("ApiThinkController/getUserTopicInfoById.json", Topics::detail);
        s.post("ApiReleaseController/saveUserTopicInfo.json", r -> save(r, new Topic()));
        s.post("ApiUserController/updateMyTopic.json", r -> save(r, own(r, r.s("ut_id"))));
        s.post("ApiUserController/deleteMyTopic.json", Topics::delete);
        s.post("ApiUserController/getMyTopicPageList.json", r -> Reply.of(mine(r.user(), r.user())));
        s.post("ApiThinkController/getIsBuy.json", Topics::isBuy);
        s.post("ApiThinkController/saveUserTopicBuy.json", Topics::buy);
        s.post("ApiUserController/saveUserTopicPayContinue.json", Topics::payContinue);
        s.post("ApiUserController/getUserTopicBuyPageList.json", Topics::bought);
        s.post("ApiUserController/getMyTopicBuyPageList.json", Topics::sold);
        s.post("ApiUserController/getUserTopicDetail.json", Topics::order);
        s.post("ApiUserController/backUserTopicOrder.json", Topics::refund);
        s.post("ApiUserController/cancelTopicOrder.json", Topics::cancel);
    }

    static Topic get(String utId) {
        for (Topic t : topics) {
            if (String.valueOf(t.id).equals(utId.trim())) {
                return t;
            }
        }
        throw new Fail("话题不存在");
    }

    private static Topic own(Req r, String utId) {
        Topic t = get(utId);
        if (t.userId != r.user().id || t.deleted) {
            throw new Fail("话题不存在");
        }
        return t;
    }

    /** One row per expert with live topics matching the filters, with those topics. */
    private static Reply experts(Req r) {
        Store.searched(r.s("search"));
        Set<String> fields = Demands.set(r.s("fcsIds"));
        Set<String> cities = Demands.set(r.s("city"));
        Set<String> edus = Demands.set(r.s("edu"));
        String sex = r.s("sex");
        int ageLow = r.i("ageStart", 0);
        int ageHigh = r.i("ageEnd", Integer.MAX_VALUE);
        BigDecimal low = Demands.amount(r.s("priceLow"));
        BigDecimal high = Demands.amount(r.s("priceHigh"));
        String word = r.s("search").trim();
        Map<User, List<Topic>> rows = new LinkedHashMap<>();
        for (Topic t : topics) {
            User u = Store.users.get(t.userId);
            BigDecimal price = new BigDecimal(t.price);
            boolean aged = !r.s("ageStart").isEmpty() || !r.s("ageEnd").isEmpty();
            if (t.deleted || !"1".equals(u.type)
                    || !fields.isEmpty() && !fields.contains(t.fcsId)
                    || !cities.isEmpty() && !cities.contains("不限") && !cities.contains(u.city)
                    || !edus.isEmpty() && !edus.contains("不限") && !edus.contains(u.edu)
                    || (sex.equals("男") || sex.equals("女")) && !sex.equals(u.sex)
                    || aged && (u.age() < ageLow || u.age() > ageHigh)
                    || low != null && price.compareTo(low) < 0
                    || high != null && price.compareTo(high) > 0
                    || !word.isEmpty() && !t.title.contains(word) && !t.content.contains(word) && !u.nickName.contains(word)) {
                continue;
            }
            rows.computeIfAbsent(u, k -> new ArrayList<>()).add(0, t);
        }
        List<Map.Entry<User, List<Topic>>> sorted = new ArrayList<>(rows.entrySet());
        Comparator<Map.Entry<User, List<Topic>>> latest = Comparator.comparingLong(e -> -e.getValue().get(0).id);
        switch (r.s("type")) {
            case "1":
                sorted.sort(Comparator.<Map.Entry<User, List<Topic>>>comparingInt(e -> -e.getKey().help).thenComparing(latest));
                break;
            case "2":
                sorted.sort(Comparator.<Map.Entry<User, List<Topic>>, BigDecimal>comparing(e -> lowest(e.getValue())).thenComparing(latest));
                break;
            case "3":
                sorted.sort(latest);
                break;
            default:
                sorted.sort(Comparator.<Map.Entry<User, List<Topic>>>comparingInt(e -> -e.getKey().awesome).thenComparing(latest));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<User, List<Topic>> e : r.page(sorted)) {
            Map<String, Object> m = expert(e.getKey());
            m.put("type", "1");
            m.put("price", Wallet.money(lowest(e.getValue())));
            List<Map<String, Object>> infos = new ArrayList<>();
            for (Topic t : e.getValue()) {
                infos.add(info(t, r.user(), "ut_id ut_user_id ut_fcs_id version", false));
            }
            m.put("topicInfo", infos);
            list.add(m);
        }
        return Reply.of(list);
    }

    /** A topic with its expert and the buyers' evaluations. */
    private static Reply detail(Req r) {
        Topic t = get(r.s("utId"));
        Map<String, Object> m = expert(Store.users.get(t.userId));
        m.put("utId", (int) t.id);
        m.put("topicInfo", info(t, r.user(), "ut_id ut_user_id ut_fcs_id version", false));
        List<Map<String, Object>> pl = new ArrayList<>();
        for (Service d : purchases(t)) {
            if (!d.xqTime.isEmpty()) {
                Map<String, Object> dot = d.dot();
                Map<String, Object> p = new LinkedHashMap<>();
                for (String k : new String[]{"dot_id", "xq_headUrl", "xq_nickName", "dot_xq_time", "dot_xq_pj", "dot_xq_zh"}) {
                    p.put(k, dot.get(k));
                }
                pl.add(0, Service.nums(p, "", "dot_xq_zh"));
            }
        }
        m.put("plList", pl);
        return Reply.of(m);
    }

    /** Publishes (experts only) or edits a topic. */
    private static Reply save(Req r, Topic t) {
        User u = r.user();
        if (!"1".equals(u.type)) {
            throw new Fail("认证能手后才能发布话题");
        }
        int price = r.i("ut_price", 0);
        if (Store.fieldName(r.s("ut_fcs_id")).isEmpty()) {
            throw new Fail("请选择领域");
        }
        if (r.s("ut_title").trim().isEmpty()) {
            throw new Fail("请输入标题");
        }
        if (r.i("ut_service_length", 0) <= 0) {
            throw new Fail("请选择服务时长");
        }
        if (price <= 0 || price % 5 != 0 || price > 5000) {
            throw new Fail("价格须为5的倍数，且不超过5000元");
        }
        t.userId = u.id;
        t.fcsId = r.s("ut_fcs_id");
        t.title = r.s("ut_title").trim();
        t.content = r.s("ut_content");
        t.length = String.valueOf(r.i("ut_service_length", 0));
        t.price = String.valueOf(price);
        if (topics.contains(t)) {
            return Reply.msg("修改成功");
        }
        topics.add(t);
        u.topic++;
        return Reply.msg("发布成功");
    }

    private static Reply delete(Req r) {
        Topic t = own(r, r.s("utId"));
        if (purchases(t).stream().anyMatch(d -> d.status().matches("[0-3]"))) {
            throw new Fail("该话题有进行中的订单，暂不能删除");
        }
        t.deleted = true;
        r.user().topic--;
        return Reply.msg("删除成功");
    }

    /** MyThinkBean items: the owner's live topics, newest first. */
    static List<Map<String, Object>> mine(User owner, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Topic t : topics) {
            if (t.userId == owner.id && !t.deleted) {
                Map<String, Object> m = expert(owner);
                m.put("userId", (int) owner.id);
                m.put("utId", String.valueOf(t.id));
                m.put("price", t.price);
                m.put("plList", List.of());
                m.put("topicInfo", info(t, viewer, "ut_user_id version", false));
                list.add(0, m);
            }
        }
        return list;
    }

    /** Succeeds only if the caller has a service waiting or running with the expert currId. */
    private static Reply isBuy(Req r) {
        for (Service d : Service.all) {
            if ("1".equals(d.type) && d.xq == r.user().id && String.valueOf(d.jj).equals(r.s("currId")) && d.status().matches("[0-3]")) {
                return Reply.msg("可以聊天");
            }
        }
        throw new Fail("您未有和对方进行的服务，无法使用聊天功能");
    }

    /** A purchase: unpaid "-1", or "0" at once when paid from the balance. */
    private static Reply buy(Req r) {
        User u = r.user();
        Topic t = get(r.s("utId"));
        if (t.deleted) {
            throw new Fail("话题已下架");
        }
        if (t.userId == u.id) {
            throw new Fail("不能购买自己的话题");
        }
        Wallet.Order o = Wallet.order(u, "1", String.valueOf(t.id), new BigDecimal(t.price));
        boolean paid;
        try {
            paid = Wallet.pay(o, r.s("ucId"), r.s("payType"), "购买话题：" + t.title);
        } catch (Fail f) {
            Wallet.orders.remove(o);
            throw f;
        }
        Service d = new Service();
        d.type = "1";
        d.goodsId = t.id;
        d.xq = u.id;
        d.jj = t.userId;
        d.status = "-1";
        d.title = t.title;
        d.fieldClass = Store.fieldName(t.fcsId);
        d.length = t.length;
        d.price = o.original;
        d.order = o;
        Service.all.add(d);
        if (paid) {
            paid(d, u);
        }
        return new Reply(paid ? "购买成功" : "订单已生成，请完成支付", Wallet.payParams(o));
    }

    private static Reply payContinue(Req r) {
        Service d = Service.topic(r);
        if (d.xq != r.user().id || !"-1".equals(d.status())) {
            throw new Fail("该订单无需支付");
        }
        boolean paid = Wallet.pay(d.order, r.s("ucId"), r.s("payType"), "购买话题：" + d.title);
        if (paid) {
            paid(d, r.user());
        }
        Map<String, Object> m = Wallet.payParams(d.order);
        m.put("utId", String.valueOf(d.goodsId));
        return new Reply(paid ? "支付成功" : "请完成支付", m);
    }

    private static void paid(Service d, User buyer) {
        d.status = "0";
        buyer.buy++;
        Store.notify(d.jj, "3", "1", String.valueOf(d.goodsId), "新的订单", buyer.nickName + "购买了您的话题：" + d.title, buyer.headUrl);
    }

    /** The buyer's orders by buyer-view status: "-2" all, "4" also holds the canonical "3". */
    private static Reply bought(Req r) {
        String type = r.s("type");
        long me = r.user().id;
        return Reply.of(r.page(orders(r.user(), d -> d.xq == me && !d.hidden && !"-3".equals(d.status())
                && (type.equals("-2") || type.equals(buyerStatus(d))), true)));
    }

    /** The seller's paid sales, of one topic when utId is given: "-1" all. */
    private static Reply sold(Req r) {
        String type = r.s("type");
        String utId = r.s("utId");
        long me = r.user().id;
        return Reply.of(r.page(orders(r.user(), d -> d.jj == me && d.status().matches("[0-4]")
                && (type.equals("-1") || type.isEmpty() || type.equals(d.status()))
                && (utId.isEmpty() || utId.equals(String.valueOf(d.goodsId))), false)));
    }

    private static List<Map<String, Object>> orders(User viewer, Predicate<Service> which, boolean buyer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Service d : Service.all) {
            if (!"1".equals(d.type) || !which.test(d)) {
                continue;
            }
            User seller = Store.users.get(d.jj);
            Map<String, Object> m = Service.nums(d.dot(), "dot_ud_id version", "");
            m.put("dot_status", buyer ? buyerStatus(d) : d.status());
            m.put("compay", seller.company);
            m.put("position", seller.position);
            m.put("topicInfo", buyer ? info(get(String.valueOf(d.goodsId)), viewer, "ut_fcs_id version", true)
                    : info(get(String.valueOf(d.goodsId)), viewer, "ut_user_id ut_fcs_id version", true));
            list.add(0, m);
        }
        return list;
    }

    /** One purchase for its buyer or seller: the transaction, the topic and the payment. */
    private static Reply order(Req r) {
        Service d = Service.topic(r).party(r.user());
        Map<String, Object> dot = Service.nums(d.dot(), "dot_id dot_user_id dot_ud_id version", "dot_xq_zh dot_jj_xyd");
        if (d.xq == r.user().id) {
            dot.put("dot_status", buyerStatus(d));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dot", dot);
        m.put("topicInfo", info(get(String.valueOf(d.goodsId)), r.user(), "ut_id ut_fcs_id version", true));
        m.put("userOrder", Service.userOrder(d.order, true));
        return Reply.of(m);
    }

    /** The buyer's refund of a paid purchase before its service: the money and coupon go back. */
    private static Reply refund(Req r) {
        Service d = Service.topic(r);
        if (d.xq != r.user().id || !"0".equals(d.status())) {
            throw new Fail("当前状态不能退款");
        }
        Wallet.refund(d.order, "话题退款：" + d.title);
        d.status = "-3";
        Store.notify(d.jj, "3", "1", String.valueOf(d.goodsId), "订单退款", r.user().nickName + "申请了退款：" + d.title, r.user().headUrl);
        return Reply.msg("退款成功，款项已退回钱包");
    }

    /** The buyer cancels an unpaid purchase, or deletes a finished one from his list. */
    private static Reply cancel(Req r) {
        Service d = Service.topic(r);
        if (d.xq != r.user().id) {
            throw new Fail("订单不存在");
        }
        if ("-1".equals(d.status())) {
            d.status = "-3";
            d.order.payStatus = "3";
            return Reply.msg("订单已取消");
        }
        if ("4".equals(buyerStatus(d))) {
            d.hidden = true;
            return Reply.msg("删除成功");
        }
        throw new Fail("当前状态不能删除");
    }

    private static List<Service> purchases(Topic t) {
        List<Service> list = new ArrayList<>();
        for (Service d : Service.all) {
            if ("1".equals(d.type) && d.goodsId == t.id) {
                list.add(d);
            }
        }
        return list;
    }

    /** The expert's card: profile, counters and service hours. */
    private static Map<String, Object> expert(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("userId", String.valueOf(u.id));
        m.put("headUrl", u.headUrl);
        m.put("nickName", u.nickName);
        m.put("sex", u.sex);
        m.put("age", String.valueOf(u.age()));
        m.put("province", u.province);
        m.put("city", u.city);
        m.put("company", u.company);
        m.put("position", u.position);
        m.put("credit", String.valueOf(u.credit));
        m.put("awesome", String.valueOf(u.awesome));
        m.put("helpCount", String.valueOf(u.help));
        m.put("helpPics", u.helpPics());
        List<String> hours = new ArrayList<>();
        for (String n : new String[]{"one", "two"}) {
            String h = (u.verify.getOrDefault("uiv_service_" + n + "_week", "") + " " + u.verify.getOrDefault("uiv_service_" + n + "_time", "")).trim();
            if (!h.isEmpty()) {
                hours.add(h);
            }
        }
        m.put("serviceTime", String.join("；", hours));
        return m;
    }

    /** The ut_* fields: strings but for the keys named in ints; isBuy and isDz booleans or, with text, strings. */
    private static Map<String, Object> info(Topic t, User viewer, String ints, boolean text) {
        boolean bought = purchases(t).stream().anyMatch(d -> d.xq == viewer.id && d.status().matches("[0-3]"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ut_id", String.valueOf(t.id));
        m.put("ut_user_id", String.valueOf(t.userId));
        m.put("ut_fcs_id", t.fcsId);
        m.put("version", "0");
        m.put("ut_title", t.title);
        m.put("fieldClass", Store.fieldName(t.fcsId));
        m.put("ut_content", t.content);
        m.put("ut_price", t.price);
        m.put("ut_service_length", t.length);
        m.put("ut_status", t.deleted ? "1" : "0");
        m.put("ut_pj_count", String.valueOf(purchases(t).stream().filter(d -> !d.xqTime.isEmpty()).count()));
        m.put("ut_payType", "");
        m.put("ut_createTime", t.createTime);
        m.put("isBuy", text ? (Object) String.valueOf(bought) : (Object) bought);
        m.put("isDz", text ? "false" : (Object) false);
        return Service.nums(m, ints, "");
    }

    /** The buyer's screens have no "3": it shows as "4". */
    private static String buyerStatus(Service d) {
        return "3".equals(d.status()) ? "4" : d.status();
    }

    private static BigDecimal lowest(List<Topic> list) {
        return list.stream().map(t -> new BigDecimal(t.price)).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
    }
}
