/*
 * Stand-in for the app's API server, core: a user account.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An account (ui_*), its counters (uic_*), wallet balance (uw_count) and expert verification (uiv_*).
 * The domains change the fields directly; Wallet moves the balance.
 */
public final class User {
    public final long id;
    public String token = "";
    public String phone = "";
    public String nickName = "";
    public String headUrl;
    public String sex = "";
    public String birthday = "";
    public String province = "";
    public String city = "";
    public String edu = "";
    public String company = "";
    public String position = "";
    public String idCard = "";
    public String interest = "";
    public String goodat = "";
    // "0" ordinary user, "1" expert
    public String type = "0";
    // "1" may create group chats
    public String qx = "0";
    public final String inviteCode;
    // the inviter's id, 0 when none
    public long parentId;
    public String wechatOpenId = "";
    public String wechatName = "";
    public String qqOpenId = "";
    public String qqName = "";
    // fields and profile completed (saveUserInfo)
    public boolean profileDone;
    public final String createTime = Store.now();
    public String loginTime = "";
    public int loginCount;

    // counters: credit, awesome (给力值), solved services, earnings, releases, helps, bids, topics, buys, points
    public int credit = 100;
    public int awesome;
    public int resolved;
    public BigDecimal total = BigDecimal.ZERO;
    public int release;
    public int help;
    public int bid;
    public int topic;
    public int buy;
    public int jf;
    // users this one has helped, oldest first (their avatars make helpPics)
    public final List<Long> helped = new ArrayList<>();

    public BigDecimal balance = BigDecimal.ZERO;

    // the expert verification as posted (uiv_* fields and picture URLs); empty until submitted
    public final Map<String, String> verify = new LinkedHashMap<>();

    User(long id) {
        this.id = id;
        this.inviteCode = Long.toString(id * 7 + 46656, 36).toUpperCase();
    }

    /** Age in years from the birthday; 0 when unknown. */
    public int age() {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Avatars of the last three users helped, comma-joined. */
    public String helpPics() {
        List<String> pics = new ArrayList<>();
        for (int i = helped.size() - 1; i >= 0 && pics.size() < 3; i--) {
            pics.add(Store.users.get(helped.get(i)).headUrl);
        }
        return String.join(",", pics);
    }

    /** The ui_* fields, all strings; token, phone and id card only for the user himself. */
    public Map<String, Object> info(boolean self) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ui_user_id", String.valueOf(id));
        m.put("ui_token", self ? token : "");
        m.put("ui_ID", String.valueOf(id));
        m.put("ui_account", self ? phone : "");
        m.put("ui_nickName", nickName);
        m.put("ui_headUrl", headUrl);
        m.put("ui_sex", sex);
        m.put("ui_birthday", birthday);
        m.put("ui_province", province);
        m.put("ui_city", city);
        m.put("ui_edu", edu);
        m.put("ui_company", company);
        m.put("ui_position", position);
        m.put("ui_idCard", self ? idCard : "");
        m.put("ui_class_interest", interest);
        m.put("ui_class_goodat", goodat);
        m.put("ui_type", type);
        m.put("ui_qx", qx);
        m.put("ui_inviteCode", inviteCode);
        m.put("ui_parentId", String.valueOf(parentId));
        m.put("ui_wechat_status", wechatOpenId.isEmpty() ? "0" : "1");
        m.put("ui_qq_status", qqOpenId.isEmpty() ? "0" : "1");
        m.put("wechat", wechatName);
        m.put("qq", qqName);
        m.put("age", String.valueOf(age()));
        m.put("helpPics", helpPics());
        m.put("ui_status", "0");
        m.put("ui_createTime", createTime);
        m.put("ui_loginTime", loginTime);
        return m;
    }

    /** UserBean.data: type ("0" profile not completed), points, counters and userInfo. */
    public Map<String, Object> bean(boolean self) {
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("uic_credit", String.valueOf(credit));
        count.put("uic_awesome", String.valueOf(awesome));
        count.put("uic_resolved", String.valueOf(resolved));
        count.put("uic_total", Wallet.money(total));
        count.put("uic_release", String.valueOf(release));
        count.put("uic_help", String.valueOf(help));
        count.put("uic_bid", String.valueOf(bid));
        count.put("uic_topic", String.valueOf(topic));
        count.put("uic_buy", String.valueOf(buy));
        count.put("uic_login_count", String.valueOf(loginCount));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", profileDone ? "1" : "0");
        m.put("jf", String.valueOf(jf));
        m.put("count", count);
        m.put("userInfo", info(self));
        return m;
    }
}
