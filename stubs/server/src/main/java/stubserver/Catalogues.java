/*
 * Stand-in for the app's API server: the admin-made catalogues.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server.Reply;

/**
 * The admin-made catalogues of seed.json: fields, cities, service lengths, ages, banners, guide,
 * web pages, hot words (counted from searches), FAQs, version, feedback and complaint categories
 * (api.md §3.C).
 */
public final class Catalogues {
    private static final String SINCE = Store.now();
    /** Advert and banner pages viewed (saveLll). */
    public static int views;

    static void register(Server s) {
        s.open("ApiPublicController/getFirstFieldList.json", r -> Reply.of(fields(false)));
        s.open("ApiPublicController/getSecondFieldList.json", r -> Reply.of(seconds(r.s("fcf_id"), false)));
        s.post("ApiIndexPageController/getClassFieldList.json", r -> Reply.of(fields(true)));
        s.post("ApiIndexPageController/getCityList.json", Catalogues::getCityList);
        s.post("ApiReleaseController/getServiceTime.json", Catalogues::getServiceTime);
        s.post("ApiReleaseController/getAgeList.json", Catalogues::getAgeList);
        s.post("ApiIndexPageController/getbannerList.json", Catalogues::getBannerList);
        s.open("ApiPublicController/getGuide.json", Catalogues::getGuide);
        s.open("ApiPublicController/getUserAgreement.json", Catalogues::getWeb);
        s.post("ApiIndexPageController/getHotSearchList.json", Catalogues::getHotSearchList);
        s.post("ApiUserController/getCommonProblemList.json", Catalogues::getCommonProblemList);
        s.open("ApiIndexPageController/getAndroidVersion.json", Catalogues::checkData);
        s.post("ApiIndexPageController/saveLll.json", r -> {
            views++;
            return Reply.msg("ok");
        });
        s.post("ApiUserController/getFeedBackMenuList.json", Catalogues::getFeedBackMenuList);
        s.post("ApiIndexPageController/getComplaintList.json", Catalogues::getComplaintList);
    }

    private static JsonArray seed(String key) {
        return Store.seed.getAsJsonArray(key);
    }

    /** First-level fields; with their second level (ClassFieldBean, int ids) or without (SelectFieldBean). */
    private static List<Map<String, Object>> fields(boolean withSecond) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed("fields")) {
            JsonObject f = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fcf_id", withSecond ? (Object) f.get("id").getAsInt() : f.get("id").getAsString());
            m.put("fcf_name", f.get("name").getAsString());
            m.put("fcf_pic", Server.pic(f.get("pic").getAsString()));
            m.put("fcf_status", "0");
            m.put("fcf_creatTime", SINCE);
            m.put("fcf_updateTime", SINCE);
            m.put("version", 0);
            if (withSecond) {
                m.put("secondList", seconds(f.get("id").getAsString(), true));
            }
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> seconds(String fcfId, boolean all) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed("fields")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("id").getAsString().equals(fcfId)) {
                continue;
            }
            for (JsonElement se : f.getAsJsonArray("second")) {
                JsonObject sf = se.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fcs_id", sf.get("id").getAsString());
                m.put("fcs_fcf_id", fcfId);
                m.put("fcs_name", sf.get("name").getAsString());
                m.put("fcs_status", "0");
                m.put("fcs_creatTime", SINCE);
                m.put("fcs_updateTime", SINCE);
                m.put("version", 0);
                list.add(m);
            }
        }
        return list;
    }

    private static Reply getCityList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : seed("cities")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ci_id", String.valueOf(++id));
            m.put("ci_city", e.getAsString());
            m.put("ci_createTime", SINCE);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getServiceTime(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : seed("serviceTimes")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("st_id", ++id);
            m.put("st_time", e.getAsString());
            m.put("st_createTime", SINCE);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getAgeList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : seed("ages")) {
            JsonArray a = e.getAsJsonArray();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ai_id", ++id);
            m.put("ageVue", a.get(0).getAsString());
            m.put("ai_age_start", a.get(1).getAsString());
            m.put("ai_age_end", a.get(2).getAsString());
            m.put("ai_age_createTime", SINCE);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getBannerList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : seed("banners")) {
            JsonObject b = e.getAsJsonObject();
            id++;
            if (!b.get("type").getAsString().equals(r.s("type"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bi_id", id);
            m.put("bi_url", Server.pic(b.get("pic").getAsString()));
            m.put("bi_type", b.get("type").getAsString());
            m.put("bi_status", "0");
            m.put("bi_creatTime", SINCE);
            m.put("bi_updateTime", SINCE);
            m.put("version", 0);
            m.put("bi_type_tz", b.get("tz").getAsString());
            m.put("tzUrl", b.get("url").getAsString().isEmpty() ? "" : Server.base + b.get("url").getAsString());
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getGuide(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 0;
        for (JsonElement e : seed("guide")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gi_id", ++id);
            m.put("gi_pic", Server.pic(e.getAsString()));
            m.put("gi_createTime", SINCE);
            m.put("version", 0);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getWeb(Req r) {
        JsonArray page = Store.seed.getAsJsonObject("pages").getAsJsonArray(r.s("id"));
        if (page == null) {
            throw new Fail("页面不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("si_id", (int) Store.id(r.s("id")));
        m.put("si_title", page.get(0).getAsString());
        m.put("si_content", page.get(1).getAsString());
        m.put("si_updateTime", SINCE);
        m.put("version", 0);
        return Reply.of(m);
    }

    /** The ten words searched most often. */
    private static Reply getHotSearchList(Req r) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(Store.searches.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sh_id", list.size() + 1);
            m.put("sh_content", w.getKey());
            m.put("sh_count", String.valueOf(w.getValue()));
            m.put("version", 0);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getCommonProblemList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed("faqs")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cp_id", list.size() + 1);
            m.put("cp_title", p.get("title").getAsString());
            m.put("cp_content", p.get("content").getAsString());
            m.put("cp_pic", p.get("pic").getAsString().isEmpty() ? "" : Server.pic(p.get("pic").getAsString()));
            m.put("cp_status", "0");
            m.put("cp_createTime", SINCE);
            m.put("cp_updateTime", SINCE);
            m.put("version", 0);
            list.add(m);
        }
        return Reply.of(r.page(list));
    }

    private static Reply checkData(Req r) {
        JsonObject v = Store.seed.getAsJsonObject("android");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", v.get("version").getAsString());
        m.put("url", v.get("url").getAsString());
        m.put("content", v.get("content").getAsString());
        return Reply.of(m);
    }

    private static Reply getFeedBackMenuList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed("feedback")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fc_id", list.size() + 1);
            m.put("fc_content", e.getAsString());
            m.put("fc_status", "0");
            m.put("fc_createTime", SINCE);
            m.put("fc_updateTime", SINCE);
            m.put("version", 0);
            list.add(m);
        }
        return Reply.of(list);
    }

    private static Reply getComplaintList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int secondId = 0;
        for (JsonElement e : seed("complaints")) {
            JsonObject c = e.getAsJsonObject();
            int id = list.size() + 1;
            List<Map<String, Object>> second = new ArrayList<>();
            for (JsonElement se : c.getAsJsonArray("second")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ccs_id", ++secondId);
                m.put("ccs_ccf_id", id);
                m.put("ccs_content", se.getAsString());
                m.put("ccs_status", "0");
                m.put("ccs_createTime", SINCE);
                m.put("ccs_updateTime", SINCE);
                m.put("version", 0);
                second.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ccf_id", id);
            m.put("ccf_content", c.get("name").getAsString());
            m.put("ccf_status", "0");
            m.put("ccf_createTime", SINCE);
            m.put("ccf_updateTime", SINCE);
            m.put("version", 0);
            m.put("complaintCategorySecond", second);
            list.add(m);
        }
        return Reply.of(list);
    }
}
