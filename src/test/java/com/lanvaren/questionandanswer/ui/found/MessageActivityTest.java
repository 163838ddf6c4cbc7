/*
 * Checks that a comment on a user's demand reaches his notices screen, is marked read there, and
 * leads back to the demand. The demand and the comment are made through the HTTP service, and
 * MessageActivity is then opened directly for the demand's owner.
 */
package com.lanvaren.questionandanswer.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;
import com.lanvaren.questionandanswer.ui.found.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices screen the feed's message icon opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void aCommentNoticeIsReadAndLeadsToItsDemand() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.user(50);
        String udId = TestServer.demand(me, "装修预算" + TestServer.newPhone(), "50", "3", "").data.udId;
        UserBean.DataBean.UserInfoBean other = TestServer.member("小李");
        // Another user comments through the server, which is what produces the owner's notice.
        TestServer.call(APPApi.getHttpService().saveUserDemandMsg(other.ui_user_id, other.ui_token, udId, "", "预算多少"));
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));

        assertTrue(app.shows("小李评论了您的需求：预算多少"));
        // Showing the notices leaves the server's unread count at zero.
        assertEquals(0, TestServer.call(APPApi.getHttpService().getUserNoticeCount(me.ui_user_id, me.ui_token)).data);
        app.click(R.id.go_detail).on(FoundDetailActivity.class);
        // The notice opens the demand's detail with the demand id in "data".
        assertEquals(udId, app.current.getIntent().getStringExtra("data"));
    }
}
