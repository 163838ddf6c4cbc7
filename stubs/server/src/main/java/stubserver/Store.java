/*
 * Stand-in for the app's API server, core: the state the domains share.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToIntFunction;

/**
 * The state every domain shares, in memory: the seed data, users and their tokens, SMS codes,
 * notices, search words and uploaded files.
 */
public final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** seed.json: the admin-made content. */
    public static JsonObject seed;
    public static final Map<Long, User> users = new LinkedHashMap<>();
    public static final List<Notice> notices = new ArrayList<>();
    /** Words searched for and how often, seeded with the hot words. */
    public static final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Per domain: how many of its items await the user's action (summed by getRedPoint). */
    public static final List<ToIntFunction<User>> awaiting = new ArrayList<>();
    static final Map<String, byte[]> files = new HashMap<>();
    // phone -> code, expiry in millis
    private static final Map<String, String[]> codes = new HashMap<>();
    private static long lastId = 10000;

    /** A notice (un_*); type is its category: "0" comments, "1" evaluations, "2" system, "3" other. */
    public static final class Notice {
        public final long id = nextId();
        public long userId;
        public String type;
        // "0" demand, "1" topic, "2" or "" nothing to open
        public String goodsType;
        public String goodsId;
        public String title;
        public String content;
        public String headUrl;
        public boolean read;
        public final String createTime = now();
    }

    static void load() {
        if (seed != null) {
            return;
        }
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            searches.put(e.getAsString(), 1);
        }
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("id").getAsLong());
            u.nickName = o.get("nickName").getAsString();
            u.headUrl = Server.pic(o.get("pic").getAsString());
            u.profileDone = true;
            users.put(u.id, u);
        }
    }

    public static synchronized long nextId() {
        return ++lastId;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The id in a field; -1 when it is no number. */
    public static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The user of an id field, refused when unknown. */
    public static User user(String id) {
        User u = users.get(id(id));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    public static User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new account for the phone, profile not completed, with the sign-up coupons of the seed. */
    public static User newUser(String phone) {
        User u = new User(nextId());
        u.phone = phone;
        u.nickName = "用户" + u.id;
        u.headUrl = Server.pic(seed.get("avatar").getAsString());
        // an administrator's grant: these phones may create group chats
        if (seed.getAsJsonArray("groupCreators").contains(new JsonPrimitive(phone))) {
            u.qx = "1";
        }
        users.put(u.id, u);
        for (JsonElement kind : seed.getAsJsonArray("signUpCoupons")) {
            Wallet.give(u, kind.getAsJsonObject());
        }
        return u;
    }

    /** A new token for the user; the one before stops working. */
    public static void login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.loginTime = now();
        u.loginCount++;
    }

    /** Makes and "sends" (logs) an SMS code for the phone; kept a few minutes. */
    public static String sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        System.out.println("SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** The code the phone's SMS inbox shows, null when none is waiting. */
    public static String sentCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** Refuses a code that was not sent to the phone or has expired; a right code is used up. */
    public static void checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code)) {
            throw new Fail("验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw new Fail("验证码已过期，请重新获取");
        }
        codes.remove(phone);
    }

    public static Notice notify(long userId, String type, String goodsType, String goodsId, String title, String content, String headUrl) {
        Notice n = new Notice();
        n.userId = userId;
        n.type = type;
        n.goodsType = goodsType;
        n.goodsId = goodsId;
        n.title = title;
        n.content = content;
        n.headUrl = headUrl;
        notices.add(n);
        return n;
    }

    /** Label of a second-level field id as the publish pickers show it: both names joined; "" when unknown. */
    public static String fieldName(String fcsId) {
        for (JsonElement e : seed.getAsJsonArray("fields")) {
            for (JsonElement se : e.getAsJsonObject().getAsJsonArray("second")) {
                if (se.getAsJsonObject().get("id").getAsString().equals(fcsId)) {
                    return e.getAsJsonObject().get("name").getAsString() + se.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return "";
    }

    /** Counts a search word for the hot words. */
    public static void searched(String word) {
        if (!word.trim().isEmpty()) {
            searches.merge(word.trim(), 1, Integer::sum);
        }
    }
}
