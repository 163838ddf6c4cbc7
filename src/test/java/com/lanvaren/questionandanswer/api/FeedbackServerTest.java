package com.lanvaren.questionandanswer.api;

import static com.lanvaren.questionandanswer.api.TestServer.call;
import static com.lanvaren.questionandanswer.api.TestServer.login;
import static com.lanvaren.questionandanswer.api.TestServer.newPhone;
import static com.lanvaren.questionandanswer.api.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.net.NetError;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedbackHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.Feedback;

/**
 * Feedback and complaints on the replacement server through the app's own APPService.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServerTest {
    private APPService api;
    private UserBean.DataBean.UserInfoBean me;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
        me = login(newPhone(), "").data.userInfo;
    }

    @Test
    public void feedbackIsPostedListedAndDeleted() throws Exception {
        Map<String, RequestBody> pics = new HashMap<>();
        pics.put("pic0\";filename=\"a.jpg", RequestBody.create(MediaType.parse("pic/pen"), new byte[]{7}));
        call(api.saveFeedBack(text(me.ui_user_id), text(me.ui_token), text("功能建议,其他"), text("希望增加夜间模式"), text(""), pics));

        FeedbackHistoryBean.DataBean item = call(api.getUserFeedBackList(me.ui_user_id, me.ui_token, 1, "10")).data.get(0);
        assertEquals("希望增加夜间模式", item.uf_content);
        assertEquals("功能建议,其他", item.uf_fc);
        assertTrue(item.uf_pic, item.uf_pic.startsWith(APPApi.BASE_URL + "files/"));

        call(api.deleteFeedBack(me.ui_user_id, me.ui_token, item.uf_id));
        try {
            call(api.getUserFeedBackList(me.ui_user_id, me.ui_token, 1, "10"));
            fail();
        } catch (NetError e) {
            assertEquals(NetError.NoDataError, e.getType());
        }
    }

    @Test
    public void aComplaintIsSaved() throws Exception {
        int before = Feedback.complaints.size();
        call(api.saveComplaintInfo(me.ui_user_id, me.ui_token, "虚假信息,广告营销", "42", "0"));
        Map<String, String> saved = Feedback.complaints.get(before);
        assertEquals("虚假信息,广告营销", saved.get("ciTypes"));
        assertEquals(me.ui_user_id, saved.get("userId"));
    }
}
