package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.login;
import static com.lanvaren.questionandanswer.api.TestServer.newPhone;
import static com.lanvaren.questionandanswer.api.TestServer.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.ui.mine.bean.InvitationHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Accounts on the replacement server through the app's own APPService: sign-up, codes, tokens,
 * profile and invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private APPService api;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
    }

    @Test
    public void signUpByPhoneAndCodeThenCompleteTheProfile() throws Exception {
        UserBean.DataBean fresh = login(newPhone(), "").data;
        assertEquals("0", fresh.type);

        byte[] avatar = {1, 2, 3, 4};
        Map<String, RequestBody> files = new HashMap<>();
        files.put("headUrl\";filename=\"1700temp.jpg", RequestBody.create(MediaType.parse("headUrl/pen"), avatar));
        UserBean done = call(api.saveUserInfo(text(fresh.userInfo.ui_user_id), text("101,102"), text("201"),
                text("小王"), text("男"), text("1990-05-01"), text("浙江省"), text("杭州市"), files));

        assertEquals("1", done.data.type);
        assertEquals("小王", done.data.userInfo.ui_nickName);
        assertNotEquals(fresh.userInfo.ui_token, done.data.userInfo.ui_token);
        assertTrue(done.msg, done.msg.contains("优惠券"));
        try (InputStream in = new URL(done.data.userInfo.ui_headUrl).openStream()) {
            assertArrayEquals(avatar, in.readAllBytes());
        }
    }

    @Test
    public void aWrongCodeIsRefusedWithItsMessage() throws Exception {
        String phone = newPhone();
        String code = call(api.getCode(phone, "0")).data;
        try {
            call(api.login(phone, code.equals("000000") ? "111111" : "000000", ""));
            fail();
        } catch (NetError e) {
            assertEquals(NetError.BusinessError, e.getType());
            assertEquals("验证码错误", e.getMessage());
        }
    }

    @Test
    public void aSecondLoginReplacesTheToken() throws Exception {
        String phone = newPhone();
        UserBean.DataBean.UserInfoBean first = login(phone, "").data.userInfo;
        UserBean.DataBean.UserInfoBean second = login(phone, "").data.userInfo;
        assertEquals(first.ui_user_id, second.ui_user_id);

        assertEquals(second.ui_user_id, call(api.getUserInfoById(second.ui_user_id, second.ui_token, "")).data.userInfo.ui_user_id);
        try {
            call(api.getUserInfoById(first.ui_user_id, first.ui_token, ""));
            fail();
        } catch (NetError e) {
            assertEquals(NetError.LoginElsewhereError, e.getType());
        }
    }

    @Test
    public void aProfileUpdateIsReadBackAndEmptyFieldsStay() throws Exception {
        UserBean.DataBean.UserInfoBean me = login(newPhone(), "").data.userInfo;
        call(api.updateUserInfo(text(me.ui_user_id), text(me.ui_token), text("老李"), text("女"), text(""), text(""),
                text(""), text(""), text(""), text("某公司"), text("设计师"), text(""), text("本科"), new HashMap<>()));
        call(api.updateUserInfo(text(me.ui_user_id), text(me.ui_token), text(""), text(""), text(""), text(""),
                text(""), text(""), text(""), text(""), text("主管"), text(""), text(""), new HashMap<>()));

        UserBean.DataBean.UserInfoBean read = call(api.getUserInfoById(me.ui_user_id, me.ui_token, "")).data.userInfo;
        assertEquals("老李", read.ui_nickName);
        assertEquals("女", read.ui_sex);
        assertEquals("某公司", read.ui_company);
        assertEquals("主管", read.ui_position);
        assertEquals("本科", read.ui_edu);
    }

    @Test
    public void anInviteeShowsInTheInvitersList() throws Exception {
        UserBean.DataBean.UserInfoBean inviter = login(newPhone(), "").data.userInfo;
        String code = call(api.getUserInviteCode(inviter.ui_user_id, inviter.ui_token)).data.user.ui_inviteCode;
        UserBean.DataBean.UserInfoBean invitee = login(newPhone(), code).data.userInfo;

        InvitationHistoryBean list = call(api.getUserInviteCodeList(inviter.ui_user_id, inviter.ui_token, 1, "10"));
        assertEquals(1, list.data.size());
        assertEquals(invitee.ui_user_id, String.valueOf(list.data.get(0).uil_invitation_id));
        assertEquals(invitee.ui_nickName, list.data.get(0).nickName);
        assertEquals("5", call(api.getUserInviteCode(inviter.ui_user_id, inviter.ui_token)).data.count);
    }
}
