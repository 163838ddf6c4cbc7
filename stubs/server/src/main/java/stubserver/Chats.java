/*
 * Stand-in for the app's API server: chat relations, contacts and groups.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Server.Reply;

/**
 * What the chat screens ask the server (api.md §3.I): the pair detail with the current service
 * of two users (§2.5), pinned conversations, starred users, the user list for new groups, and
 * groups with their audio/video hosting permissions. Groups live in the IM; the IM cloud posts each
 * group's owner and members to saveTeam.json, the one route here that the app's APPService does not
 * name, and the one that takes no session.
 */
final class Chats {
    static final class Group {
        long owner;
        final Set<Long> members = new LinkedHashSet<>();
        final Set<Long> hosted = new HashSet<>();
    }

    // "owner/peer" pairs
    static final Set<String> tops = new HashSet<>();
    static final Map<String, String> stars = new LinkedHashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();

    static void register(Server s) {
        s.post("ApiChatController/getUserDetailByDoubleIds.json", Chats::pair);
        s.post("ApiChatController/saveUserTop.json", r -> {
            String key = r.user().id + "/" + Store.user(r.s("accId")).id;
            if (tops.remove(key)) {
                return Reply.msg("已取消置顶");
            }
            tops.add(key);
            return Reply.msg("置顶成功");
        });
        s.post("ApiChatController/saveUserCollection.json", Chats::star);
        s.post("ApiChatController/getUserCollectionList.json", Chats::starred);
        s.post("NwwbUserInfoController/queryNwwbUserInfoList.json", Chats::users);
        s.open("ApiChatController/saveTeam.json", Chats::saveTeam);
        s.post("ApiChatController/getTeamDetailById.json", Chats::team);
        s.post("ApiChatController/getQx.json", r -> {
            Group g = group(r);
            return Reply.of(g.owner == r.user().id || g.hosted.contains(r.user().id));
        });
        s.post("ApiChatController/saveUserQx.json", Chats::host);
    }

    /** The latest waiting, running or unevaluated service between the two users, or null. */
    static Service current(long a, long b) {
        Service found = null;
        for (Service d : Service.all) {
            if ((d.xq == a && d.jj == b || d.xq == b && d.jj == a) && d.status().matches("[0-3]")) {
                found = d;
            }
        }
        return found;
    }

    /** ChatBean: the two users, their relation and the service between them. */
    private static Reply pair(Req r) {
        User me = r.user();
        User peer = Store.user(r.s("accId"));
        Service d = current(me.id, peer.id);
        Map<String, Object> my = side(me, d);
        Map<String, Object> df = side(peer, d);
        df.put("isHosting", false);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("udId", d == null ? "" : String.valueOf(d.goodsId));
        info.put("dotId", d == null ? "" : String.valueOf(d.id));
        info.put("price", d == null ? "" : Wallet.money(d.price));
        info.put("siType", d == null ? "" : d.type);
        info.put("servicelength", d == null ? "" : d.length);
        info.put("status", d == null ? null : d.status());
        info.put("now", String.valueOf(Service.now()));
        info.put("after", d == null ? "0" : String.valueOf(d.after));
        info.put("title", d == null ? "" : d.title);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", d == null ? "0" : "1");
        m.put("isCol", stars.containsKey(me.id + "/" + peer.id));
        m.put("isTop", tops.contains(me.id + "/" + peer.id));
        m.put("my", my);
        m.put("df", df);
        m.put("serviceInfo", info);
        return Reply.of(m);
    }

    /** One side of the pair; sf "0" the xq, "1" the jj of the service, "" without one. */
    private static Map<String, Object> side(User u, Service d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ui_user_id", String.valueOf(u.id));
        m.put("ui_nickName", u.nickName);
        m.put("ui_headUrl", u.headUrl);
        m.put("sf", d == null ? "" : d.xq == u.id ? "0" : "1");
        return m;
    }

    private static Reply star(Req r) {
        User peer = Store.user(r.s("accId"));
        if (peer == r.user()) {
            throw new Fail("不能收藏自己");
        }
        String key = r.user().id + "/" + peer.id;
        if (stars.remove(key) != null) {
            return Reply.msg("已取消收藏");
        }
        stars.put(key, Store.now());
        return Reply.msg("收藏成功");
    }

    /** The caller's starred users with the service status between them ("" when none). */
    private static Reply starred(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : stars.entrySet()) {
            String[] pair = e.getKey().split("/");
            if (!pair[0].equals(String.valueOf(r.user().id))) {
                continue;
            }
            User u = Store.users.get(Long.parseLong(pair[1]));
            Service d = current(r.user().id, u.id);
            Map<String, Object> m = user(u);
            m.put("uc_id", (int) u.id);
            m.put("uc_user_id", pair[0]);
            m.put("uc_collection_id", pair[1]);
            m.put("uc_createTime", e.getValue());
            m.put("colHeadUrl", u.headUrl);
            m.put("colNickName", u.nickName);
            m.put("status", d == null ? "" : d.status());
            m.put("hasCol", "1");
            m.put("hasQx", u.qx);
            list.add(0, m);
        }
        return Reply.of(r.page(list));
    }

    /** Everyone the caller may add to a group: all other users with a completed profile. */
    private static Reply users(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (u != r.user() && u.profileDone) {
                list.add(user(u));
            }
        }
        return Reply.of(list);
    }

    /** From the IM cloud after each change: a group's owner and members (comma-joined). */
    private static Reply saveTeam(Req r) {
        if (r.s("groupId").isEmpty()) {
            throw new Fail("群组不存在");
        }
        Group g = groups.computeIfAbsent(r.s("groupId"), k -> new Group());
        g.owner = Store.user(r.s("owner")).id;
        g.members.clear();
        g.members.add(g.owner);
        for (String id : r.s("members").split(",")) {
            if (!id.trim().isEmpty()) {
                g.members.add(Store.user(id).id);
            }
        }
        g.hosted.retainAll(g.members);
        return Reply.msg("保存成功");
    }

    /** The members of a group the caller belongs to, owner first, with their hosting permission. */
    private static Reply team(Req r) {
        Group g = group(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : g.members) {
            Map<String, Object> m = user(Store.users.get(id));
            m.put("hasQx", id == g.owner || g.hosted.contains(id));
            list.add(m);
        }
        return Reply.of(list);
    }

    /** The owner grants or takes back a member's audio/video hosting. */
    private static Reply host(Req r) {
        Group g = group(r);
        long member = Store.user(r.s("accId")).id;
        if (g.owner != r.user().id) {
            throw new Fail("只有群主可以设置托管");
        }
        if (!g.members.contains(member) || member == g.owner) {
            throw new Fail("该用户不是群成员");
        }
        if (g.hosted.remove(member)) {
            return Reply.msg("已取消托管");
        }
        g.hosted.add(member);
        return Reply.msg("已托管");
    }

    private static Group group(Req r) {
        Group g = groups.get(r.s("groupId"));
        if (g == null || !g.members.contains(r.user().id)) {
            throw new Fail("群组不存在");
        }
        return g;
    }

    /** A user as the member pickers list him: the ui_* fields with version and ui_parentId as numbers. */
    private static Map<String, Object> user(User u) {
        Map<String, Object> m = u.info(false);
        m.put("version", 0);
        m.put("ui_parentId", (int) u.parentId);
        return m;
    }
}
