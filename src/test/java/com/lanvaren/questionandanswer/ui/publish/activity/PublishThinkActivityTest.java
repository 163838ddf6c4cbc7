/*
 * Drives the topic form, PublishThinkActivity, against TestServer. Each member first gets one
 * topic through TestServer.topic, then reaches the form through the publish dialog's cancel_tv
 * choice or through MyThinkActivity's edit button. The form is filled through AppDriver and
 * published, and the outcome is checked three ways: by toast, by the form finishing, and by
 * reading the topic back with mine, which searches the server's list of the user's topics for the
 * title. The validation test walks the checks in order, and refused asserts that each failure
 * leaves the form open.
 */
package com.lanvaren.questionandanswer.ui.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.ui.mine.activity.MyThinkActivity;
import com.lanvaren.questionandanswer.ui.mine.bean.MyThinkBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An expert's topics: published from the main screen's publish button, saved as a draft and
 * resumed, edited from the list of my topics, and the checks before publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishThinkActivityTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void anExpertsNewTopicReachesTheServer() throws Exception {
        UserBean.DataBean.UserInfoBean expert = TestServer.member("老张");
        // The member gets a topic at 50 before the form is used. The edit test finds that topic,
        // titled 合同纠纷怎么办, as the first row of my topics.
        TestServer.topic(expert, "50");
        String title = "装修避坑" + TestServer.newPhone();

        // In the publish dialog, cancel_tv leads to the topic form.
        AppDriver app = AppDriver.signedIn(expert).click(R.id.publish_rl).inDialog(R.id.cancel_tv);
        app.pick(R.id.field_ll).pick(R.id.length_ll);
        app.text(R.id.title_et, title).text(R.id.detail_et, "预算和工期").text(R.id.price_et, "80").click(R.id.publish_bt);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish finishes the form; app.on still returns it, so its finishing state
        // can be read.
        assertTrue(app.on(PublishThinkActivity.class).isFinishing());
        MyThinkBean.DataBean.TopicInfoBean topic = mine(expert, title);
        // 80 is the price typed and the content is the detail text; 101 and 15 come from the two
        // pickers.
        assertEquals("101|15|80|预算和工期", topic.ut_fcs_id + "|" + topic.ut_service_length + "|" + topic.ut_price + "|" + topic.ut_content);
    }

    @Test
    public void aSavedDraftIsOfferedAndRestored() throws Exception {
        UserBean.DataBean.UserInfoBean expert = TestServer.member("老孙");
        TestServer.topic(expert, "50");
        String title = "面试技巧" + TestServer.newPhone();
        AppDriver app = AppDriver.signedIn(expert);
        Activity main = app.current;
        app.click(R.id.publish_rl).inDialog(R.id.cancel_tv).pick(R.id.field_ll);
        // Save-and-leave stores the draft and closes the form.
        app.text(R.id.title_et, title).text(R.id.price_et, "60").click(R.id.save_leave_bt);
        assertTrue(app.current.isFinishing());

        app.current = main;
        // On the second visit, confirm_bt in the next dialog accepts the saved draft.
        app.click(R.id.publish_rl).inDialog(R.id.cancel_tv).inDialog(R.id.confirm_bt);
        app.on(PublishThinkActivity.class);
        assertEquals(title, text(app, R.id.title_et));
        assertEquals("教育学习升学规划", text(app, R.id.field_tv));
        assertEquals("60", text(app, R.id.price_et));
    }

    @Test
    public void anEditedTopicChangesOnTheServer() throws Exception {
        UserBean.DataBean.UserInfoBean expert = TestServer.member("老周");
        TestServer.topic(expert, "50");
        String title = "劳动合同" + TestServer.newPhone();
        AppDriver app = AppDriver.signedIn(expert);
        app.start(new Intent(app.current, MyThinkActivity.class));
        // The edit icon in the first row opens the form filled in from the topic the stub created.
        app.tap(app.<RecyclerView>view(R.id.recycler_view).getChildAt(0).findViewById(R.id.edit_iv));
        assertEquals("合同纠纷怎么办", text(app, R.id.title_et));
        app.text(R.id.title_et, title).text(R.id.price_et, "100").click(R.id.publish_bt);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The topic is found under its new title, which proves the rename, and its price is now
        // 100.
        assertEquals("100", mine(expert, title).ut_price);
    }

    @Test
    public void publishingStopsAtTheFirstMissingOrWrongEntry() throws Exception {
        AppDriver app = AppDriver.signedIn(TestServer.user(0));
        app.start(new Intent(app.current, PublishThinkActivity.class));
        // The price is set to 12 first, so the price check is only reached after field, title and
        // content. It then refuses 12, empty and 5005. Here service length is checked after price.
        app.text(R.id.price_et, "12");
        refused(app, "请选择所属领域");
        app.pick(R.id.field_ll);
        refused(app, "请输入标题");
        app.text(R.id.title_et, "如何写简历");
        refused(app, "请输入内容");
        app.text(R.id.detail_et, "逐条修改");
        refused(app, "请输入5的倍数且小于5000");
        app.text(R.id.price_et, "");
        refused(app, "请输入5的倍数且小于5000");
        app.text(R.id.price_et, "5005");
        refused(app, "请输入5的倍数且小于5000");
        app.text(R.id.price_et, "5000");
        refused(app, "请选择服务时长");
        // This click on check_iv leaves the agreement unchecked, so the last refusal is about it.
        app.pick(R.id.length_ll).click(R.id.check_iv);
        refused(app, "请阅读并同意《使用指南》");
    }

    private static void refused(AppDriver app, String toast) {
        app.click(R.id.publish_bt);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The form staying open shows nothing was published.
        assertFalse(app.current.isFinishing());
    }

    private static String text(AppDriver app, int id) {
        return app.<TextView>view(id).getText().toString();
    }

    /** The user's topic of the title, as the server lists it. */
    private static MyThinkBean.DataBean.TopicInfoBean mine(UserBean.DataBean.UserInfoBean u, String title) throws Exception {
        // Only the list returned by getMyTopicPageList is searched. If the title is missing, the
        // AssertionError fails the test and names the title.
        for (MyThinkBean.DataBean d : TestServer.call(APPApi.getHttpService().getMyTopicPageList(u.ui_user_id, u.ui_token)).data) {
            if (title.equals(d.topicInfo.ut_title)) {
                return d.topicInfo;
            }
        }
        throw new AssertionError("no topic " + title);
    }
}
