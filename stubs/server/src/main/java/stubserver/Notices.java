/*
 * Stand-in for the app's API server: announcement, notices and red dots.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

import stubserver.Server.Reply;
import stubserver.Store.Notice;

/**
 * The platform announcement of seed.json with who has read it, the users' notices (which the
 * domains add with Store.notify) and the red dots (api.md §3.M).
 */
final class Notices {
    private static final String SINCE = Store.now();
    private static final Set<Long> announcementRead = new HashSet<>();

    static void register(Server s) {
        s.post("ApiIndexPageController/getNoticeInfo.json", Notices::getNoticeInfo);
        s.post("ApiIndexPageController/getNoticeDetailById.json", Notices::getNoticeDetailById);
        s.post("ApiIndexPageController/getUserNoticePageList.json", Notices::getUserNoticePageList);
        s.post("ApiIndexPageController/getUserNoticeDetailById.json", Notices::getUserNoticeDetailById);
        s.post("ApiIndexPageController/getUserNoticeCount.json", r -> Reply.of(unread(r.user(), null)));
        s.post("ApiIndexPageController/saveUserNoticeIsRead.json", Notices::redDot);
        s.post("ApiIndexPageController/getUserNoticeRedPoint.json", Notices::getDot);
        s.post("ApiUserController/getRedPoint.json", Notices::getRedPoint);
    }

    /** The announcement; null data when the seed has none. */
    private static Reply getNoticeInfo(Req r) {
        JsonObject n = Store.seed.getAsJsonObject("notice");
        if (n == null) {
            return Reply.of(null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ni_id", n.get("id").getAsString());
        m.put("ni_title", n.get("title").getAsString());
        m.put("ni_content", n.get("content").getAsString());
        m.put("ni_status", "0");
        m.put("ni_createTime", SINCE);
        m.put("ni_updateTime", SINCE);
        m.put("version", 0);
        m.put("isRead", announcementRead.contains(r.user().id));
        return Reply.of(m);
    }

    private static Reply getNoticeDetailById(Req r) {
        JsonObject n = Store.seed.getAsJsonObject("notice");
        if (n == null || !n.get("id").getAsString().equals(r.s("niId"))) {
            throw new Fail("公告不存在");
        }
        announcementRead.add(r.user().id);
        return Reply.msg("已读");
    }

    /** The caller's notices of one category, newest first. */
    private static Reply getUserNoticePageList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notice n : Store.notices) {
            if (n.userId == r.user().id && n.type.equals(r.s("type"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("un_id", String.valueOf(n.id));
                m.put("un_user_id", (int) n.userId);
                m.put("un_goods_id", n.goodsId);
                m.put("un_goods_type", n.goodsType);
                m.put("un_type", n.type);
                m.put("un_title", n.title);
                m.put("un_content", n.content);
                m.put("un_createTime", n.createTime);
                m.put("un_status", n.read ? "1" : "0");
                m.put("un_headUrl", n.headUrl);
                list.add(0, m);
            }
        }
        return Reply.of(r.page(list));
    }

    private static Reply getUserNoticeDetailById(Req r) {
        for (Notice n : Store.notices) {
            if (String.valueOf(n.id).equals(r.s("unId")) && n.userId == r.user().id) {
                n.read = true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("un_id", (int) n.id);
                m.put("un_user_id", (int) n.userId);
                m.put("un_goods_id", (int) Math.max(0, Store.id(n.goodsId)));
                m.put("un_goods_type", n.goodsType);
                m.put("un_type", n.type);
                m.put("un_title", n.title);
                m.put("un_content", n.content);
                m.put("un_createTime", n.createTime);
                m.put("un_status", "1");
                m.put("un_headUrl", n.headUrl);
                return Reply.of(m);
            }
        }
        throw new Fail("消息不存在");
    }

    private static Reply redDot(Req r) {
        for (Notice n : Store.notices) {
            if (n.userId == r.user().id && n.type.equals(r.s("type"))) {
                n.read = true;
            }
        }
        return Reply.msg("已读");
    }

    /** Unread flags of the categories ly (comments), pj (evaluations), xt (system), zl (other). */
    private static Reply getDot(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ly", unread(r.user(), "0") > 0);
        m.put("pj", unread(r.user(), "1") > 0);
        m.put("xt", unread(r.user(), "2") > 0);
        m.put("zl", unread(r.user(), "3") > 0);
        return Reply.of(m);
    }

    /** How many items of all domains await the caller's action. */
    private static Reply getRedPoint(Req r) {
        int count = 0;
        for (ToIntFunction<User> domain : Store.awaiting) {
            count += domain.applyAsInt(r.user());
        }
        return Reply.of(count);
    }

    /** Unread notices of the user in a category (null: all). */
    private static int unread(User u, String type) {
        int count = 0;
        for (Notice n : Store.notices) {
            if (n.userId == u.id && !n.read && (type == null || n.type.equals(type))) {
                count++;
            }
        }
        return count;
    }
}
