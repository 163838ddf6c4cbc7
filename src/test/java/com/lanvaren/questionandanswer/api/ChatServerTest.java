package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.assertNoData;
import static com.lanvaren.questionandanswer.api.TestServer.assertRefused;
import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.text;
import static com.lanvaren.questionandanswer.api.TestServer.topic;
import static com.lanvaren.questionandanswer.api.TestServer.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatGroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chat relations on the replacement server through the app's own APPService: the pair detail,
 * pins, stars, groups and hosting.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {
    private APPService api;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
    }

    @Test
    public void thePairDetailShowsTheServiceOfADemandOrATopic() throws Exception {
        UserInfoBean expert = user(0);
        UserInfoBean buyer = user(100);
        ChatBean.DataBean none = call(api.getUserDetailByDoubleIds(buyer.ui_user_id, buyer.ui_token, expert.ui_user_id)).data;
        assertEquals("0", none.type);
        assertNull(none.serviceInfo.status);

        String utId = topic(expert, "50");
        call(api.saveUserTopicBuy(buyer.ui_user_id, buyer.ui_token, utId, "3", ""));
        ChatBean.DataBean pair = call(api.getUserDetailByDoubleIds(buyer.ui_user_id, buyer.ui_token, expert.ui_user_id)).data;
        assertEquals("1", pair.type);
        assertEquals("1", pair.serviceInfo.siType);
        assertEquals(utId, pair.serviceInfo.udId);
        assertEquals("0", pair.my.sf);
        call(api.startTopic(buyer.ui_user_id, buyer.ui_token, utId, pair.serviceInfo.dotId));
        pair = call(api.getUserDetailByDoubleIds(expert.ui_user_id, expert.ui_token, buyer.ui_user_id)).data;
        assertEquals("1", pair.serviceInfo.status);
        assertEquals("1", pair.my.sf);
        assertTrue(Long.parseLong(pair.serviceInfo.after) > Long.parseLong(pair.serviceInfo.now));

        UserInfoBean owner = user(100);
        String udId = call(api.saveUserDemandInfo(text(owner.ui_user_id), text(owner.ui_token), text("401"), text("租房合同"),
                text("北京市"), text("看看合同"), text(""), text(""), text("30"), text("50"), text("0"), text(""), text(""),
                text(""), text(""), text(""), text(""), text("3"), text(""), new HashMap<>())).data.udId;
        call(api.saveUserBid(expert.ui_user_id, expert.ui_token, udId));
        call(api.saveTbInfo(owner.ui_user_id, owner.ui_token, call(api.getMyDemandInfoTbList(owner.ui_user_id, owner.ui_token, 1, "10", udId)).data.get(0).db_id));
        pair = call(api.getUserDetailByDoubleIds(owner.ui_user_id, owner.ui_token, expert.ui_user_id)).data;
        assertEquals("0", pair.serviceInfo.siType);
        assertEquals("0", pair.serviceInfo.status);
        assertEquals(udId, pair.serviceInfo.udId);
    }

    @Test
    public void pinsAndStarsToggle() throws Exception {
        UserInfoBean me = user(0);
        UserInfoBean peer = user(0);
        call(api.saveUserTop(me.ui_user_id, me.ui_token, peer.ui_user_id));
        call(api.saveUserCollection(me.ui_user_id, me.ui_token, peer.ui_user_id));
        ChatBean.DataBean pair = call(api.getUserDetailByDoubleIds(me.ui_user_id, me.ui_token, peer.ui_user_id)).data;
        assertTrue(pair.isTop && pair.isCol);
        assertEquals(peer.ui_user_id, call(api.getUserCollectionList(me.ui_user_id, me.ui_token, 1, "20000")).data.get(0).uc_collection_id);

        call(api.saveUserTop(me.ui_user_id, me.ui_token, peer.ui_user_id));
        call(api.saveUserCollection(me.ui_user_id, me.ui_token, peer.ui_user_id));
        pair = call(api.getUserDetailByDoubleIds(me.ui_user_id, me.ui_token, peer.ui_user_id)).data;
        assertFalse(pair.isTop || pair.isCol);
        assertNoData(api.getUserCollectionList(me.ui_user_id, me.ui_token, 1, "20000"));
    }

    @Test
    public void theGroupOwnerGrantsHosting() throws Exception {
        UserInfoBean owner = user(0);
        UserInfoBean member = user(0);
        String groupId = "g" + owner.ui_user_id;
        saveTeam(owner, groupId, member.ui_user_id);

        List<ChatGroupBean.DataBean> team = call(api.getTeamDetailById(member.ui_user_id, member.ui_token, groupId)).data;
        assertEquals(2, team.size());
        assertTrue(team.get(0).hasQx);
        assertFalse(team.get(1).hasQx);
        assertFalse(call(api.getQx(member.ui_user_id, member.ui_token, groupId)).data);
        assertRefused("只有群主可以设置托管", api.saveUserQx(member.ui_user_id, member.ui_token, groupId, member.ui_user_id));

        call(api.saveUserQx(owner.ui_user_id, owner.ui_token, groupId, member.ui_user_id));
        assertTrue(call(api.getQx(member.ui_user_id, member.ui_token, groupId)).data);
        assertTrue(call(api.getTeamDetailById(owner.ui_user_id, owner.ui_token, groupId)).data.get(1).hasQx);
    }

    /** What the IM cloud posts when a group is created: its owner and members. */
    private static void saveTeam(UserInfoBean owner, String groupId, String members) throws Exception {
        FormBody form = new FormBody.Builder().add("groupId", groupId).add("owner", owner.ui_user_id)
                .add("members", owner.ui_user_id + "," + members).build();
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(APPApi.BASE_URL + "ApiChatController/saveTeam.json").post(form).build()).execute()) {
            assertTrue(reply.body().string().contains("\"code\":200"));
        }
    }
}
