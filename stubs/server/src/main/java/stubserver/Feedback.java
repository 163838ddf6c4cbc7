/*
 * Stand-in for the app's API server: feedback and complaints.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server.Reply;

/**
 * Feedback (with pictures) the users send, list and delete, and complaints about demands and
 * topics (api.md §3.N).
 */
public final class Feedback {
    static final List<Map<String, Object>> feedback = new ArrayList<>();
    /** One complaint: ciTypes (the reasons), id and goodsType ("0" demand, "1" topic) as posted, userId, createTime. */
    public static final List<Map<String, String>> complaints = new ArrayList<>();

    static void register(Server s) {
        s.post("ApiUserController/saveFeedBack.json", Feedback::saveFeedBack);
        s.post("ApiUserController/getUserFeedBackList.json", Feedback::getUserFeedBackList);
        s.post("ApiUserController/deleteFeedBack.json", Feedback::deleteFeedBack);
        s.post("ApiIndexPageController/saveComplaintInfo.json", Feedback::saveComplaintInfo);
    }

    private static Reply saveFeedBack(Req r) {
        if (r.s("uf_content").trim().isEmpty()) {
            throw new Fail("请填写反馈内容");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uf_id", String.valueOf(Store.nextId()));
        m.put("uf_user_id", (int) r.user().id);
        m.put("version", 0);
        m.put("uf_fc", r.s("uf_fc"));
        m.put("uf_content", r.s("uf_content"));
        m.put("uf_phone", r.s("uf_phone"));
        m.put("uf_pic", r.uploads("pic"));
        m.put("uf_createTime", Store.now());
        m.put("uf_status", "0");
        feedback.add(m);
        return Reply.msg("感谢您的反馈");
    }

    /** The caller's feedback, newest first. */
    private static Reply getUserFeedBackList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : feedback) {
            if (m.get("uf_user_id").equals((int) r.user().id)) {
                list.add(0, m);
            }
        }
        return Reply.of(r.page(list));
    }

    private static Reply deleteFeedBack(Req r) {
        boolean removed = feedback.removeIf(m -> m.get("uf_id").equals(r.s("ufbId")) && m.get("uf_user_id").equals((int) r.user().id));
        if (!removed) {
            throw new Fail("反馈不存在");
        }
        return Reply.msg("删除成功");
    }

    private static Reply saveComplaintInfo(Req r) {
        if (r.s("id").isEmpty()) {
            throw new Fail("投诉对象不存在");
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userId", String.valueOf(r.user().id));
        m.put("ciTypes", r.s("ciTypes"));
        m.put("id", r.s("id"));
        m.put("goodsType", r.s("goodsType"));
        m.put("createTime", Store.now());
        complaints.add(m);
        return Reply.msg("投诉成功，我们会尽快处理");
    }
}
