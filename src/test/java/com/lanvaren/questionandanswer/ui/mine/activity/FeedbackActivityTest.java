/*
 * Tests the feedback screen against TestServer. The first test submits the form step by step,
 * fixing each rejected field until the feedback is sent with two album pictures. The second test
 * seeds feedback through the API and deletes it from the list page. Both tests verify through
 * mine(), which requests the user's first page of sent feedback from the server.
 */
package com.lanvaren.questionandanswer.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.mine.bean.FeedbackHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Feedback from the mine tab: the form (category and description required, the phone checked,
 * pictures from the album) and the list of what I sent, where I can delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    private static Flowable<FeedbackHistoryBean> mine(UserBean.DataBean.UserInfoBean me) {
        return APPApi.getHttpService().getUserFeedBackList(me.ui_user_id, me.ui_token, 1, "10");
    }

    private static void submit(AppDriver app, String toast) {
        app.click(R.id.submit_bt);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithACategoryADescriptionAPhoneAndPicturesIsSent() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿馈");
        SettingActivityTest.picture("a.png");
        SettingActivityTest.picture("b.png");
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        Activity feedback = app.current;
        submit(app, "请选择分类");
        // The category at position 1 is ticked; it is stored as "程序错误".
        app.<RecyclerView>view(R.id.type_rv).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.select_iv).performClick();
        submit(app, "请填写意见描述");
        app.text(R.id.detail_et, "搜索结果不准");
        app.text(R.id.phone_et, "1234");
        // A four-digit phone is rejected, while the empty phone used in the seeded feedback below
        // is accepted by the API.
        submit(app, "请填写正确的手机号");
        app.text(R.id.phone_et, TestServer.newPhone());
        // The first cell of the picture grid opens the album, where both pictures written above
        // are ticked.
        app.<RecyclerView>view(R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        EditProfileTest.album(app, feedback, 2);
        submit(app, "感谢您的反馈");
        assertTrue(feedback.isFinishing());
        FeedbackHistoryBean.DataBean sent = TestServer.call(mine(me)).data.get(0);
        assertEquals("程序错误 搜索结果不准", sent.uf_fc + " " + sent.uf_content);
        // uf_pic holds the uploaded pictures as one comma-separated string, one entry per picture.
        assertEquals(2, sent.uf_pic.split(",").length);
    }

    @Test
    public void myFeedbackIsListedAndDeleted() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("阿删");
        // The feedback is seeded as text parts with an empty phone and an empty file map.
        TestServer.call(APPApi.getHttpService().saveFeedBack(TestServer.text(me.ui_user_id), TestServer.text(me.ui_token),
                TestServer.text("其他"), TestServer.text("希望增加夜间模式"), TestServer.text(""), new HashMap<>()));
        AppDriver app = AppDriver.signedIn(me, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // The list of sent feedback is on the pager's second page.
        app.swipe(R.id.view_pager);
        assertTrue(app.shows("希望增加夜间模式"));
        app.<RecyclerView>view(R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_iv).performClick();
        app.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!app.shows("希望增加夜间模式"));
        // The server's list must be empty too, not just the screen.
        TestServer.assertNoData(mine(me));
    }
}
