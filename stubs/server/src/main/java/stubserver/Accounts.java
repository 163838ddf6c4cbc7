/*
 * Stand-in for the app's API server: accounts, expert verification and invitations.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Server.Reply;

/**
 * Accounts: SMS codes, logins (phone, WeChat, QQ), profile, phone and bindings, expert
 * verification and invitations (api.md §3.A, §3.B, §3.L).
 */
final class Accounts {
    /** An invitation: inviter, invitee and the reward the inviter got. */
    static final class Invite {
        final long id = Store.nextId();
        long inviter;
        long invitee;
        BigDecimal reward;
        final String createTime = Store.now();
    }

    static final List<Invite> invites = new ArrayList<>();
    // "0"/"1" + openId -> the nickname the WeChat/QQ login sent, until the phone is bound
    private static final Map<String, String> socialNames = new HashMap<>();

    static void register(Server s) {
        s.open("ApiPublicController/verification.json", Accounts::getCode);
        s.open("ApiPublicController/login.json", Accounts::login);
        s.open("ApiPublicController/weChatLogin.json", r -> socialLogin(r, "0"));
        s.open("ApiPublicController/QQLogin.json", r -> socialLogin(r, "1"));
        s.open("ApiPublicController/bindPhone.json", Accounts::bindPhone);
        s.open("ApiPublicController/saveUserInfo.json", Accounts::saveUserInfo);
        s.post("ApiUserController/getUserInfoById.json", Accounts::getUserInfoById);
        s.post("ApiUserController/updateUserInfo.json", Accounts::updateUserInfo);
        s.post("ApiUserController/updateUserPhone.json", Accounts::updateUserPhone);
        s.post("ApiUserController/updateUserType.json", Accounts::updateUserType);
        s.post("ApiUserController/bindWechatAndQQ.json", Accounts::bindWechatAndQQ);
        s.post("ApiPublicController/saveInvite.json", Accounts::saveInvite);
        s.post("ApiUserController/getUserInfoVerify.json", Accounts::getUserInfoVerify);
        s.post("ApiUserController/saveUserInfoVerify.json", Accounts::saveUserInfoVerify);
        s.post("ApiUserController/getUserInviteCode.json", Accounts::getUserInviteCode);
        s.post("ApiUserController/getUserInviteCodeList.json", Accounts::getUserInviteCodeList);
    }

    private static Reply getCode(Req r) {
        if (!r.s("phone").matches("\\d{7,15}")) {
            throw new Fail("请输入正确的手机号");
        }
        return new Reply("验证码已发送", Store.sendCode(r.s("phone"), r.s("type")));
    }

    private static Reply login(Req r) {
        User u = Store.byPhone(r.s("phone"));
        User inviter = u == null && !r.s("inviteCode").isEmpty() ? inviter(r.s("inviteCode")) : null;
        Store.checkCode(r.s("phone"), r.s("code"));
        if (u == null) {
            u = Store.newUser(r.s("phone"));
            if (inviter != null) {
                invite(u, inviter);
            }
        }
        Store.login(u);
        return new Reply("登录成功", u.bean(true));
    }

    private static Reply socialLogin(Req r, String type) {
        if (r.s("openId").isEmpty()) {
            throw new Fail("授权失败，请重试");
        }
        Reply reply;
        User u = bySocial(type, r.s("openId"));
        if (u == null) {
            socialNames.put(type + r.s("openId"), r.s("nickName"));
            reply = new Reply("请绑定手机号", new HashMap<>()).with("type", "0");
        } else {
            Store.login(u);
            reply = new Reply("登录成功", u.bean(true)).with("type", "1");
        }
        return reply.with("login_type", type).with("openid", r.s("openId"));
    }

    private static Reply bindPhone(Req r) {
        String type = r.s("login_type");
        String openId = r.s("openid");
        if (openId.isEmpty()) {
            throw new Fail("授权失败，请重试");
        }
        User u = Store.byPhone(r.s("phone"));
        User other = bySocial(type, openId);
        if (other != null && other != u) {
            throw new Fail("该账号已绑定其他手机号");
        }
        Store.checkCode(r.s("phone"), r.s("code"));
        if (u == null) {
            u = Store.newUser(r.s("phone"));
        }
        bind(u, type, openId, socialNames.getOrDefault(type + openId, ""));
        Store.login(u);
        return new Reply("绑定成功", u.bean(true));
    }

    /** Completes a new account's profile; sent with its userId only, so refused once complete. */
    private static Reply saveUserInfo(Req r) {
        User u = Store.user(r.s("userId"));
        if (u.profileDone) {
            throw new Fail("资料已完善，请直接登录");
        }
        u.interest = r.s("interest");
        u.goodat = r.s("goodat");
        u.nickName = r.s("nickName");
        u.sex = r.s("sex");
        u.birthday = r.s("birthday");
        u.province = r.s("province");
        u.city = r.s("city");
        String head = r.upload("headUrl");
        if (head != null) {
            u.headUrl = head;
        }
        u.profileDone = true;
        Store.login(u);
        boolean gift = Wallet.coupons.stream().anyMatch(c -> c.userId == u.id);
        return new Reply(gift ? "注册成功，新人优惠券已放入您的账户" : "注册成功", u.bean(true));
    }

    private static Reply getUserInfoById(Req r) {
        if (r.s("accId").isEmpty()) {
            return Reply.of(r.user().bean(true));
        }
        User u = Store.user(r.s("accId"));
        return Reply.of(u.bean(u == r.user()));
    }

    /** Profile edits: an empty field leaves the value as it was. */
    private static Reply updateUserInfo(Req r) {
        User u = r.user();
        u.nickName = or(r.s("ui_nickName"), u.nickName);
        u.sex = or(r.s("ui_sex"), u.sex);
        u.birthday = or(r.s("ui_birthday"), u.birthday);
        u.province = or(r.s("ui_province"), u.province);
        u.city = or(r.s("ui_city"), u.city);
        u.interest = or(r.s("ui_class_interest"), u.interest);
        u.goodat = or(r.s("ui_class_goodat"), u.goodat);
        u.company = or(r.s("ui_company"), u.company);
        u.position = or(r.s("ui_position"), u.position);
        u.idCard = or(r.s("ui_idCard"), u.idCard);
        u.edu = or(r.s("ui_edu"), u.edu);
        String head = r.upload("headUrl");
        if (head != null) {
            u.headUrl = head;
        }
        return new Reply("修改成功", u.bean(true));
    }

    private static Reply updateUserPhone(Req r) {
        User u = r.user();
        if (!u.phone.equals(r.s("oldPhone"))) {
            throw new Fail("原手机号不正确");
        }
        if (Store.byPhone(r.s("newPhone")) != null) {
            throw new Fail("该手机号已被注册");
        }
        Store.checkCode(r.s("newPhone"), r.s("code"));
        u.phone = r.s("newPhone");
        return Reply.msg("手机号修改成功");
    }

    private static Reply updateUserType(Req r) {
        r.user().type = "0";
        return Reply.msg("已转化为普通用户");
    }

    private static Reply bindWechatAndQQ(Req r) {
        User other = bySocial(r.s("type"), r.s("openId"));
        if (r.s("openId").isEmpty() || other != null && other != r.user()) {
            throw new Fail("该账号已绑定其他用户");
        }
        bind(r.user(), r.s("type"), r.s("openId"), r.s("nickName"));
        return Reply.msg("绑定成功");
    }

    private static Reply saveInvite(Req r) {
        User u = r.user();
        User inviter = inviter(r.s("inviteCode"));
        if (inviter == u) {
            throw new Fail("不能填写自己的邀请码");
        }
        if (u.parentId != 0) {
            throw new Fail("您已绑定过邀请人");
        }
        invite(u, inviter);
        return Reply.msg("已接受" + inviter.nickName + "的邀请");
    }

    private static Reply getUserInfoVerify(Req r) {
        User u = r.s("accId").isEmpty() ? r.user() : Store.user(r.s("accId"));
        boolean self = u == r.user();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uiv_id", (int) Store.id(u.verify.getOrDefault("uiv_id", "0")));
        m.put("uiv_user_id", (int) u.id);
        m.put("version", 0);
        for (String key : new String[]{"uiv_introduce", "uiv_service_one_week", "uiv_service_one_time",
                "uiv_service_two_week", "uiv_service_two_time", "uiv_company", "uiv_position", "uiv_edu",
                "uiv_idCard", "uiv_class_goodat", "uiv_idCard_pic", "uiv_qual_pic", "uiv_verify",
                "uiv_content", "uiv_createTime", "uiv_verifyTime"}) {
            m.put(key, self || !key.startsWith("uiv_idCard") ? u.verify.getOrDefault(key, "") : "");
        }
        return Reply.of(m);
    }

    /** The expert application; approved at once, so the user becomes an expert. */
    private static Reply saveUserInfoVerify(Req r) {
        User u = r.user();
        for (String key : new String[]{"uiv_introduce", "uiv_service_one_week", "uiv_service_one_time",
                "uiv_service_two_week", "uiv_service_two_time", "uiv_company", "uiv_position", "uiv_edu", "uiv_idCard"}) {
            u.verify.put(key, r.s(key));
        }
        String idCardPic = r.upload("idCardPic");
        String qualPic = r.upload("qualPic");
        if (idCardPic != null) {
            u.verify.put("uiv_idCard_pic", idCardPic);
        }
        if (qualPic != null) {
            u.verify.put("uiv_qual_pic", qualPic);
        }
        u.verify.putIfAbsent("uiv_id", String.valueOf(Store.nextId()));
        u.verify.put("uiv_class_goodat", u.goodat);
        u.verify.put("uiv_createTime", Store.now());
        u.verify.put("uiv_verify", "1");
        u.verify.put("uiv_content", "审核通过");
        u.verify.put("uiv_verifyTime", Store.now());
        u.company = or(r.s("uiv_company"), u.company);
        u.position = or(r.s("uiv_position"), u.position);
        u.edu = or(r.s("uiv_edu"), u.edu);
        u.idCard = or(r.s("uiv_idCard"), u.idCard);
        u.type = "1";
        Store.notify(u.id, "2", "2", "", "认证通过", "您的能手认证已通过审核，现在可以发布话题了", u.headUrl);
        return Reply.msg("认证已通过");
    }

    private static Reply getUserInviteCode(Req r) {
        BigDecimal total = BigDecimal.ZERO;
        for (Invite i : invites) {
            if (i.inviter == r.user().id) {
                total = total.add(i.reward);
            }
        }
        Map<String, Object> user = r.user().info(false);
        user.put("ui_user_id", (int) r.user().id);
        user.put("version", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", Wallet.money(total));
        m.put("user", user);
        return Reply.of(m);
    }

    private static Reply getUserInviteCodeList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invite i : invites) {
            if (i.inviter == r.user().id) {
                User invitee = Store.users.get(i.invitee);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uil_id", (int) i.id);
                m.put("uil_user_id", (int) i.inviter);
                m.put("uil_invitation_id", (int) i.invitee);
                m.put("version", 0);
                m.put("uil_count", Wallet.money(i.reward));
                m.put("uil_createTime", i.createTime);
                m.put("headUrl", invitee.headUrl);
                m.put("nickName", invitee.nickName);
                list.add(0, m);
            }
        }
        return Reply.of(r.page(list));
    }

    private static User inviter(String code) {
        for (User u : Store.users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code.trim())) {
                return u;
            }
        }
        throw new Fail("邀请码不存在");
    }

    /** Links the invitee to the inviter, who gets the seed's reward and a notice. */
    private static void invite(User invitee, User inviter) {
        invitee.parentId = inviter.id;
        Invite i = new Invite();
        i.inviter = inviter.id;
        i.invitee = invitee.id;
        i.reward = Store.seed.get("inviteReward").getAsBigDecimal();
        invites.add(i);
        Wallet.credit(inviter, i.reward, "邀请好友奖励", "invite");
        Store.notify(inviter.id, "2", "2", "", "邀请成功", "新用户" + invitee.id + "通过您的邀请码注册，奖励"
                + Wallet.money(i.reward) + "元已存入钱包", invitee.headUrl);
    }

    private static User bySocial(String type, String openId) {
        for (User u : Store.users.values()) {
            if (!openId.isEmpty() && openId.equals("1".equals(type) ? u.qqOpenId : u.wechatOpenId)) {
                return u;
            }
        }
        return null;
    }

    private static void bind(User u, String type, String openId, String nickName) {
        if ("1".equals(type)) {
            u.qqOpenId = openId;
            u.qqName = nickName;
        } else {
            u.wechatOpenId = openId;
            u.wechatName = nickName;
        }
    }

    private static String or(String value, String unchanged) {
        return value.isEmpty() ? unchanged : value;
    }
}
