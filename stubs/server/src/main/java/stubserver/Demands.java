/*
 * Stand-in for the app's API server: demands, likes, bids and comments.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import stubserver.Server.Reply;

/**
 * Demands (ud_*) with their likes, bids (db_*) and comments (dm_*): the feed, detail, publishing
 * and paying, the publisher's and the bidder's lists (api.md §3.D, §3.E). A demand's status and
 * service live in its Service (§2.3); publishers see a canonical "3" as "4".
 */
final class Demands {
    /** Changes of the chosen bidder a demand allows. */
    static final int CHANGES = 3;

    static final class Demand {
        final long id = Store.nextId();
        long userId;
        String fcsId;
        String title;
        String city;
        String content;
        String expectStart;
        String expectEnd;
        String length;
        String price;
        String anonymous;
        String sex;
        String edu;
        String otherCity;
        String ageStart;
        String ageEnd;
        String otherContent;
        String pics = "";
        final String createTime = Store.now();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Bid> bids = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        int changes = CHANGES;
        Service dot;

        String status() {
            return dot.status();
        }
    }

    static final class Bid {
        final long id = Store.nextId();
        long userId;
        final String createTime = Store.now();
    }

    /** A comment (reply 0) or the owner's reply to one. */
    static final class Msg {
        final long id = Store.nextId();
        long userId;
        long reply;
        String content;
        final String createTime = Store.now();
    }

    static final List<Demand> demands = new ArrayList<>();

    static void register(Server s) {
        s.post("ApiIndexPageController/getUserDemandInfoPageList.json", Demands::feed);
        s.post("ApiIndexPageController/getUserDemandById.json", Demands::detail);
        s.post("ApiReleaseController/saveUserDemandInfo.json", Demands::publish);
        s.post("ApiUserController/saveUserPayContinue.json", Demands::payContinue);
        s.post("ApiIndexPageController/getUserIsTb.json", r -> {
            Demand d = get(r.s("udId"));
            return Reply.of(d.userId == r.user().id || d.dot.jj == r.user().id);
        });
        s.post("ApiIndexPageController/saveUserDz.json", Demands::like);
        s.post("ApiIndexPageController/saveUserBid.json", Demands::bid);
        s.post("ApiIndexPageController/saveUserDemandMsg.json", Demands::comment);
        s.post("ApiIndexPageController/deleteUserDemandMsg.json", Demands::deleteComment);
        s.post("ApiUserController/getMyDemandInfoPageList.json", Demands::mine);
        s.post("ApiUserController/getMyDemandInfoDetail.json", r -> Reply.of(myDetail(own(r))));
        s.post("ApiUserController/getMyDemandInfoTbList.json", Demands::bidders);
        s.post("ApiUserController/saveTbInfo.json", Demands::choose);
        s.post("ApiUserController/delUDInfo.json", Demands::delete);
        s.post("ApiUserController/deleteUserDemand.json", Demands::cancel);
        s.post("ApiUserController/getCancelCount.json", r -> Reply.of(String.valueOf(own(r).changes)));
        s.post("ApiUserController/getMyBidDemandInfoPageList.json", Demands::myBids);
        s.post("ApiUserController/getYqDemandTk.json", r -> Reply.of(list(r.user(), d -> d.userId == r.user().id
                && "0".equals(d.status()), true, false)));
        s.post("ApiUserController/saveUserYq.json", Demands::invite);
        s.post("ApiUserController/getUserDetailDemandAndTopic.json", Demands::solved);
    }

    static Demand get(String udId) {
        Demand d = any(udId);
        if ("-3".equals(d.status())) {
            throw new Fail("需求不存在");
        }
        return d;
    }

    /** The demand udId, cancelled ones included. */
    private static Demand any(String udId) {
        for (Demand d : demands) {
            if (String.valueOf(d.id).equals(udId.trim())) {
                return d;
            }
        }
        throw new Fail("需求不存在");
    }

    /** The caller's own demand udId. */
    private static Demand own(Req r) {
        Demand d = get(r.s("udId"));
        if (d.userId != r.user().id) {
            throw new Fail("需求不存在");
        }
        return d;
    }

    /** The feed: open and served demands, filtered and sorted as the screening dialog asks. */
    private static Reply feed(Req r) {
        Store.searched(r.s("search"));
        Set<String> fields = set(r.s("fcsIds"));
        Set<String> cities = set(r.s("citys"));
        String sex = r.s("sex");
        BigDecimal low = amount(r.s("priceLow"));
        BigDecimal high = amount(r.s("priceHigh"));
        String word = r.s("search").trim();
        List<Demand> found = new ArrayList<>();
        for (Demand d : demands) {
            BigDecimal price = new BigDecimal(d.price);
            if (d.status().startsWith("-")
                    || !fields.isEmpty() && !fields.contains(d.fcsId)
                    || !cities.isEmpty() && !cities.contains("不限") && !cities.contains(d.city)
                    || (sex.equals("男") || sex.equals("女")) && !d.sex.equals(sex) && !d.sex.equals("不限")
                    || low != null && price.compareTo(low) < 0
                    || high != null && price.compareTo(high) > 0
                    || !word.isEmpty() && !d.title.contains(word) && !d.content.contains(word)) {
                continue;
            }
            found.add(d);
        }
        Comparator<Demand> newest = Comparator.comparingLong(d -> -d.id);
        switch (r.s("type")) {
            case "1":
                found.sort(Comparator.<Demand>comparingInt(d -> -(d.likes.size() + d.msgs.size() + d.bids.size())).thenComparing(newest));
                break;
            case "2":
                found.sort(Comparator.<Demand, BigDecimal>comparing(d -> new BigDecimal(d.price)).reversed().thenComparing(newest));
                break;
            case "3":
                found.sort(newest);
                break;
            default:
                found.sort(Comparator.<Demand>comparingInt(d -> "0".equals(d.status()) ? 0 : 1).thenComparing(newest));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Demand d : r.page(found)) {
            Map<String, Object> m = card(d, r.user());
            Map<String, Object> info = Service.nums(info(d, false), "ud_user_id ud_fcs_id ud_pl_count ud_dz_count version", "");
            info.put("userTb", bids(d, false));
            info.put("userZb", chosen(d) == null ? List.of() : List.of(bid(d, chosen(d), false)));
            m.put("demandInfo", info);
            list.add(m);
        }
        if (r.i("pageIndex", 1) == 1 && word.isEmpty()) {
            list.addAll(Math.min(3, list.size()), adverts());
        }
        return Reply.of(list);
    }

    /** The seed's adverts as feed rows; the first page shows them after its third demand. */
    private static List<Map<String, Object>> adverts() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : Store.seed.getAsJsonArray("adverts")) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ai_id", String.valueOf(rows.size() + 1));
            ad.put("ai_url", Server.base + e.getAsJsonObject().get("url").getAsString());
            ad.put("ai_status", "0");
            ad.put("ai_content", e.getAsJsonObject().get("content").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", "1");
            m.put("advertInfo", ad);
            rows.add(m);
        }
        return rows;
    }

    private static Reply detail(Req r) {
        Demand d = any(r.s("ud_id"));
        if (d.status().startsWith("-") && d.userId != r.user().id) {
            throw new Fail("需求不存在");
        }
        Map<String, Object> m = card(d, r.user());
        Map<String, Object> info = Service.nums(info(d, false), "ud_id ud_user_id ud_fcs_id version", "");
        info.put("id", String.valueOf(d.id));
        info.put("userTb", bids(d, false));
        info.put("userZb", chosen(d) == null ? null : bid(d, chosen(d), false));
        info.put("lyList", comments(d));
        info.put("pl", d.dot.pl());
        m.put("demandInfo", info);
        return Reply.of(m);
    }

    private static Reply publish(Req r) {
        User u = r.user();
        Demand d = new Demand();
        d.userId = u.id;
        d.fcsId = r.s("ud_fcs_id");
        d.title = r.s("ud_title").trim();
        d.city = r.s("ud_city");
        d.content = r.s("ud_content");
        d.expectStart = r.s("ud_expect_time_start");
        d.expectEnd = r.s("ud_expect_time_end");
        d.length = String.valueOf(r.i("ud_service_length", 0));
        int price = r.i("ud_price", 0);
        d.price = String.valueOf(price);
        d.anonymous = "1".equals(r.s("ud_isAnonymous")) ? "1" : "0";
        d.sex = or(r.s("ud_other_sex"), "不限");
        d.edu = or(r.s("ud_other_edu"), "不限");
        d.otherCity = or(r.s("ud_other_city"), "不限");
        d.ageStart = r.s("ud_other_age_start");
        d.ageEnd = r.s("ud_other_age_end");
        d.otherContent = r.s("ud_other_content");
        if (Store.fieldName(d.fcsId).isEmpty()) {
            throw new Fail("请选择领域");
        }
        if (d.title.isEmpty()) {
            throw new Fail("请输入标题");
        }
        if (Integer.parseInt(d.length) <= 0) {
            throw new Fail("请选择服务时长");
        }
        if (price <= 0 || price % 5 != 0 || price > 5000) {
            throw new Fail("答谢金须为5的倍数，且不超过5000元");
        }
        Wallet.Order o = Wallet.order(u, "0", String.valueOf(d.id), new BigDecimal(price));
        boolean paid;
        try {
            paid = Wallet.pay(o, r.s("ucId"), r.s("payType"), "发布需求：" + d.title);
        } catch (Fail f) {
            Wallet.orders.remove(o);
            throw f;
        }
        d.pics = r.uploads("pic");
        d.dot = new Service();
        d.dot.type = "0";
        d.dot.goodsId = d.id;
        d.dot.xq = u.id;
        d.dot.status = paid ? "0" : "-2";
        d.dot.title = d.title;
        d.dot.fieldClass = Store.fieldName(d.fcsId);
        d.dot.length = d.length;
        d.dot.price = o.original;
        d.dot.order = o;
        Service.all.add(d.dot);
        demands.add(d);
        if (paid) {
            u.release++;
        }
        Map<String, Object> m = Wallet.payParams(o);
        m.put("udId", String.valueOf(d.id));
        return new Reply(paid ? "发布成功" : "订单已生成，请完成支付", m);
    }

    /** Pays an unpaid demand of the caller (with another coupon or pay type). */
    private static Reply payContinue(Req r) {
        Demand d = own(r);
        if (!"-2".equals(d.status())) {
            throw new Fail("该需求已支付");
        }
        boolean paid = Wallet.pay(d.dot.order, r.s("ucId"), r.s("payType"), "发布需求：" + d.title);
        if (paid) {
            d.dot.status = "0";
            r.user().release++;
        }
        Map<String, Object> m = Wallet.payParams(d.dot.order);
        m.put("udId", String.valueOf(d.id));
        return new Reply(paid ? "支付成功" : "请完成支付", m);
    }

    private static Reply like(Req r) {
        Demand d = get(r.s("udId"));
        if (d.likes.remove(r.user().id)) {
            return Reply.msg("取消点赞");
        }
        d.likes.add(r.user().id);
        return Reply.msg("点赞成功");
    }

    /** Places or withdraws the caller's bid on an open demand; withdrawing a chosen bid unchooses it. */
    private static Reply bid(Req r) {
        User u = r.user();
        Demand d = get(r.s("udId"));
        if (d.userId == u.id) {
            throw new Fail("不能投标自己发布的需求");
        }
        if (!"0".equals(d.status())) {
            throw new Fail("该需求已停止投标");
        }
        if (d.bids.removeIf(b -> b.userId == u.id)) {
            if (d.dot.jj == u.id) {
                d.dot.jj = 0;
                d.dot.apply = "";
            }
            u.bid--;
            return Reply.msg("取消投标成功");
        }
        Bid b = new Bid();
        b.userId = u.id;
        d.bids.add(b);
        u.bid++;
        Store.notify(d.userId, "3", "0", String.valueOf(d.id), "新的投标", u.nickName + "投标了您的需求：" + d.title, u.headUrl);
        return Reply.msg("投标成功");
    }

    /** A comment, or the owner's one reply to a comment; answers the whole updated list. */
    private static Reply comment(Req r) {
        User u = r.user();
        Demand d = get(r.s("udId"));
        if (r.s("content").trim().isEmpty()) {
            throw new Fail("请输入评论内容");
        }
        Msg m = new Msg();
        m.userId = u.id;
        m.content = r.s("content").trim();
        if (!r.s("reply").isEmpty()) {
            Msg parent = d.msgs.stream().filter(p -> String.valueOf(p.id).equals(r.s("reply")) && p.reply == 0)
                    .findFirst().orElseThrow(() -> new Fail("评论不存在"));
            if (d.userId != u.id) {
                throw new Fail("只有发布者可以回复评论");
            }
            if (d.msgs.stream().anyMatch(p -> p.reply == parent.id)) {
                throw new Fail("已回复过该评论");
            }
            m.reply = parent.id;
            Store.notify(parent.userId, "0", "0", String.valueOf(d.id), "评论回复", u.nickName + "回复了您：" + m.content, u.headUrl);
        } else if (d.userId != u.id) {
            Store.notify(d.userId, "0", "0", String.valueOf(d.id), "新的评论", u.nickName + "评论了您的需求：" + m.content, u.headUrl);
        }
        d.msgs.add(m);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", d.msgs.size());
        data.put("data", comments(d));
        return new Reply(m.reply == 0 ? "评论成功" : "回复成功", data);
    }

    private static Reply deleteComment(Req r) {
        for (Demand d : demands) {
            for (Msg m : d.msgs) {
                if (String.valueOf(m.id).equals(r.s("dmId")) && m.userId == r.user().id) {
                    d.msgs.removeIf(x -> x == m || x.reply == m.id);
                    return Reply.msg("删除成功");
                }
            }
        }
        throw new Fail("评论不存在");
    }

    /** The caller's demands by publisher-view status: "-3" all, "4" also holds the canonical "3". */
    private static Reply mine(Req r) {
        String type = r.s("type");
        return Reply.of(r.page(list(r.user(), d -> d.userId == r.user().id && !d.dot.hidden && !"-3".equals(d.status())
                && (type.equals("-3") || type.equals(publisherStatus(d))), true, false)));
    }

    private static Map<String, Object> myDetail(Demand d) {
        Map<String, Object> m = Service.nums(info(d, true), "ud_id ud_user_id ud_fcs_id version", "");
        m.put("userZb", chosen(d) == null ? Map.of("db_user_id", "") : bid(d, chosen(d), true));
        m.put("pl", d.dot.pl());
        m.put("userOrder", Service.userOrder(d.dot.order, false));
        m.put("lyList", comments(d));
        m.put("userTb", List.of());
        return m;
    }

    /** The bidders of the caller's demand with their profiles and counters. */
    private static Reply bidders(Req r) {
        Demand d = own(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bid b : d.bids) {
            User u = Store.users.get(b.userId);
            Map<String, Object> m = bid(d, b, true);
            m.put("db_user_id", (int) u.id);
            m.put("version", 0);
            Map<String, Object> info = u.info(false);
            info.put("version", 0);
            info.put("ui_parentId", (int) u.parentId);
            m.put("userInfo", info);
            @SuppressWarnings("unchecked")
            Map<String, Object> count = new LinkedHashMap<>((Map<String, Object>) u.bean(false).get("count"));
            count.put("uic_user_id", (int) u.id);
            count.put("uic_id", (int) u.id);
            m.put("userCount", count);
            list.add(m);
        }
        return Reply.of(r.page(list));
    }

    /**
     * Chooses a bid, or unchooses the chosen one; changing or unchoosing uses up one of the
     * demand's changes.
     */
    private static Reply choose(Req r) {
        for (Demand d : demands) {
            for (Bid b : d.bids) {
                if (String.valueOf(b.id).equals(r.s("dbId")) && d.userId == r.user().id) {
                    if (!"0".equals(d.status())) {
                        throw new Fail("当前状态不能修改中标人");
                    }
                    if (d.dot.jj != 0) {
                        if (d.changes <= 0) {
                            throw new Fail("当前需求修改次数已用完");
                        }
                        d.changes--;
                    }
                    d.dot.apply = "";
                    if (d.dot.jj == b.userId) {
                        d.dot.jj = 0;
                        return Reply.msg("已取消中标人");
                    }
                    d.dot.jj = b.userId;
                    Store.notify(b.userId, "3", "0", String.valueOf(d.id), "投标通过", "您已中标：" + d.title, r.user().headUrl);
                    return Reply.msg("已选择中标人");
                }
            }
        }
        throw new Fail("投标不存在");
    }

    /** Cancels an unpaid demand, or hides a finished one from the publisher's lists. */
    private static Reply delete(Req r) {
        Demand d = own(r);
        if ("-2".equals(d.status())) {
            d.dot.status = "-3";
            d.dot.order.payStatus = "3";
            return Reply.msg("订单已取消");
        }
        if ("4".equals(publisherStatus(d))) {
            d.dot.hidden = true;
            return Reply.msg("删除成功");
        }
        throw new Fail("当前状态不能删除");
    }

    /** Cancels an open demand: the paid amount and coupon go back to the publisher. */
    private static Reply cancel(Req r) {
        Demand d = own(r);
        if (!"0".equals(d.status())) {
            throw new Fail("当前状态不能取消需求");
        }
        Wallet.refund(d.dot.order, "需求取消退款：" + d.title);
        d.dot.status = "-3";
        for (Bid b : d.bids) {
            Store.notify(b.userId, "3", "", "", "需求已取消", "您投标的需求已被发布者取消：" + d.title, r.user().headUrl);
        }
        return Reply.msg("需求已取消，答谢金已退回钱包");
    }

    /** The caller's bids: type "0" open ones not chosen; type "1" won ones by status ("-1" all). */
    private static Reply myBids(Req r) {
        long me = r.user().id;
        String status = r.s("status");
        Predicate<Demand> which = "1".equals(r.s("type"))
                ? d -> d.dot.jj == me && !d.status().startsWith("-") && (status.equals("-1") || status.isEmpty() || status.equals(d.status()))
                : d -> d.dot.jj != me && "0".equals(d.status()) && d.bids.stream().anyMatch(b -> b.userId == me);
        return Reply.of(r.page(list(r.user(), which, false, true)));
    }

    private static Reply invite(Req r) {
        Demand d = own(r);
        User invited = Store.user(r.s("accId"));
        if (invited == r.user()) {
            throw new Fail("不能邀请自己");
        }
        if (!"0".equals(d.status())) {
            throw new Fail("该需求已停止投标");
        }
        Store.notify(invited.id, "3", "0", String.valueOf(d.id), "投标邀请", r.user().nickName + "邀请您投标：" + d.title, r.user().headUrl);
        return Reply.msg("邀请成功");
    }

    /** Another user's page: type "0" the demands he solved, type "1" his topics. */
    private static Reply solved(Req r) {
        User u = Store.user(r.s("accId"));
        if ("1".equals(r.s("type"))) {
            return Reply.of(r.page(Topics.mine(u, r.user())));
        }
        return Reply.of(r.page(list(r.user(), d -> d.dot.jj == u.id && ("3".equals(d.status()) || "4".equals(d.status())), false, false)));
    }

    /** OrderPublishBean/OrderBidBean items of the matching demands, newest first. */
    private static List<Map<String, Object>> list(User viewer, Predicate<Demand> which, boolean publisher, boolean bidder) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Demand d : demands) {
            if (!which.test(d)) {
                continue;
            }
            Map<String, Object> m = card(d, viewer);
            m.put("isTb", String.valueOf(m.get("isTb")));
            m.put("isZb", d.dot.jj == viewer.id);
            if (bidder) {
                m.put("userId", (int) d.userId);
            }
            Map<String, Object> info = Service.nums(info(d, publisher), "ud_fcs_id version", "");
            info.put("userZb", chosen(d) == null ? Map.of("db_user_id", "") : bid(d, chosen(d), true));
            info.put("pl", d.dot.xqTime.isEmpty() ? null : d.dot.dot());
            info.put("userTb", bidder ? List.of() : bids(d, true));
            info.put("lyList", List.of());
            m.put("demandInfo", info);
            list.add(0, m);
        }
        return list;
    }

    /** The poster's card around a demand; anonymous posters are hidden from others. */
    private static Map<String, Object> card(Demand d, User viewer) {
        User p = Store.users.get(d.userId);
        boolean hide = "1".equals(d.anonymous) && viewer.id != d.userId;
        List<String> pics = new ArrayList<>();
        for (Bid b : d.bids) {
            pics.add(Store.users.get(b.userId).headUrl);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "0");
        m.put("id", hide ? "" : String.valueOf(p.id));
        m.put("userId", String.valueOf(p.id));
        m.put("headUrl", hide ? Server.pic(Store.seed.get("avatar").getAsString()) : p.headUrl);
        m.put("nickName", hide ? "匿名用户" : p.nickName);
        m.put("province", p.province);
        m.put("city", p.city);
        m.put("classField", Store.fieldName(d.fcsId));
        m.put("credit", String.valueOf(p.credit));
        m.put("tbPics", String.join(",", pics));
        m.put("tbCount", String.valueOf(d.bids.size()));
        m.put("isDz", d.likes.contains(viewer.id));
        m.put("isTb", d.bids.stream().anyMatch(b -> b.userId == viewer.id));
        return m;
    }

    /** The ud_* fields, all strings. */
    private static Map<String, Object> info(Demand d, boolean publisher) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ud_id", String.valueOf(d.id));
        m.put("ud_user_id", String.valueOf(d.userId));
        m.put("ud_fcs_id", d.fcsId);
        m.put("version", "0");
        m.put("classField", Store.fieldName(d.fcsId));
        m.put("ud_title", d.title);
        m.put("ud_content", d.content);
        m.put("ud_price", d.price);
        m.put("ud_city", d.city);
        m.put("ud_service_length", d.length);
        m.put("ud_createTime", d.createTime);
        m.put("ud_status", publisher ? publisherStatus(d) : d.status());
        m.put("ud_dz_count", String.valueOf(d.likes.size()));
        m.put("ud_pl_count", String.valueOf(d.msgs.size()));
        m.put("ud_tb_count", String.valueOf(d.bids.size()));
        m.put("ud_pj_count", d.dot.xqTime.isEmpty() ? "0" : "1");
        m.put("ud_cancel_count", String.valueOf(d.changes));
        m.put("ud_payType", d.dot.order.payType);
        m.put("ud_service_startTime", d.dot.serviceStart);
        m.put("ud_service_endTime", d.dot.serviceEnd);
        m.put("ud_isAnonymous", d.anonymous);
        m.put("ud_pic", d.pics);
        m.put("ud_other_sex", d.sex);
        m.put("ud_other_edu", d.edu);
        m.put("ud_other_city", d.otherCity);
        m.put("ud_other_age_start", d.ageStart);
        m.put("ud_other_age_end", d.ageEnd);
        m.put("ageVue", ageLabel(d.ageStart, d.ageEnd));
        m.put("ud_other_content", d.otherContent);
        m.put("ud_expect_time_start", d.expectStart);
        m.put("ud_expect_time_end", d.expectEnd);
        return m;
    }

    /** A bid summary (UserZb), all strings; helpHead (the bidder's helped users) for the order beans. */
    private static Map<String, Object> bid(Demand d, Bid b, boolean helpHead) {
        User u = Store.users.get(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("db_id", String.valueOf(b.id));
        m.put("db_ud_id", String.valueOf(d.id));
        m.put("db_user_id", String.valueOf(b.userId));
        m.put("db_status", d.dot.jj == b.userId ? "1" : "0");
        m.put("db_createTime", b.createTime);
        m.put("headUrl", u.headUrl);
        m.put("version", "0");
        if (helpHead) {
            m.put("helpHead", u.helpPics());
        }
        return m;
    }

    private static List<Map<String, Object>> bids(Demand d, boolean helpHead) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bid b : d.bids) {
            list.add(bid(d, b, helpHead));
        }
        return list;
    }

    private static Bid chosen(Demand d) {
        return d.bids.stream().filter(b -> b.userId == d.dot.jj).findFirst().orElse(null);
    }

    /** The comments, newest first, each with its reply (or the one empty reply the adapter needs). */
    private static List<Map<String, Object>> comments(Demand d) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : d.msgs) {
            if (m.reply != 0) {
                continue;
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Msg x : d.msgs) {
                if (x.reply == m.id) {
                    replies.add(msg(x));
                }
            }
            if (replies.isEmpty()) {
                replies.add(Map.of("dm_id", "", "dm_user_id", "", "nickName", "", "dm_content", ""));
            }
            Map<String, Object> c = msg(m);
            c.put("dm", replies);
            list.add(0, c);
        }
        return list;
    }

    private static Map<String, Object> msg(Msg x) {
        User u = Store.users.get(x.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dm_id", String.valueOf(x.id));
        m.put("dm_user_id", String.valueOf(x.userId));
        m.put("headUrl", u.headUrl);
        m.put("nickName", u.nickName);
        m.put("dm_creatTime", x.createTime);
        m.put("dm_content", x.content);
        return m;
    }

    /** The publisher's screens have no "3": it shows as "4". */
    private static String publisherStatus(Demand d) {
        return "3".equals(d.status()) ? "4" : d.status();
    }

    /** The age range's label from the seed ("不限" when open). */
    private static String ageLabel(String start, String end) {
        for (JsonElement e : Store.seed.getAsJsonArray("ages")) {
            JsonArray a = e.getAsJsonArray();
            if (a.get(1).getAsString().equals(start) && a.get(2).getAsString().equals(end)) {
                return a.get(0).getAsString();
            }
        }
        return start + "-" + end;
    }

    static Set<String> set(String commaList) {
        Set<String> set = new LinkedHashSet<>(Arrays.asList(commaList.split(",")));
        set.remove("");
        return set;
    }

    static BigDecimal amount(String s) {
        try {
            return s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String or(String value, String empty) {
        return value.trim().isEmpty() ? empty : value;
    }
}
