/*
 * Opens a demand's detail screen straight from an intent carrying the demand id, viewed by
 * different users. It checks the header, comments and bidding, the gate on chat, and the complaint
 * form. Setup credits the owner's wallet and posts the demand, keeping its title and id. open
 * replaces the driver on each call, so one test can switch between the commenter and the owner.
 * Server steps the screen does not drive, such as placing a bid or passing it, go through the HTTP
 * service with that user's token.
 */
package com.lanvaren.questionandanswer.ui.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.ui.found.activity.ComplaintsActivity;
import com.lanvaren.questionandanswer.ui.found.activity.FoundDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Feedback;
import stubserver.Wallet;

/**
 * A demand's detail page, as a feed row opens it with the demand's id.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundDetailActivityTest {
    private AppDriver app;
    private UserBean.DataBean.UserInfoBean owner;
    private String title;
    private String udId;

    @Before
    public void start() throws Exception {
        TestServer.start();
        owner = TestServer.member("老张");
        // Credits the owner with the same 50 that the demand below offers.
        Wallet.credit(TestServer.server(owner), new BigDecimal(50), "测试充值", "test");
        // The phone number makes the title unique, so text checks cannot match another test's
        // demand.
        title = "小升初择校" + TestServer.newPhone();
        udId = TestServer.demand(owner, title, "50", "3", "").data.udId;
    }

    private void open(UserBean.DataBean.UserInfoBean user) throws Exception {
        // The screen reads the demand id from the "data" extra.
        app = AppDriver.signedIn(user, new Intent(RuntimeEnvironment.getApplication(), FoundDetailActivity.class).putExtra("data", udId));
    }

    @Test
    public void theDetailShowsTheDemandItsOwnerAndItsBidders() throws Exception {
        UserBean.DataBean.UserInfoBean bidder = TestServer.member("小李");
        // The bid is placed before the screen opens, so the count it loads reads one bidder.
        TestServer.call(APPApi.getHttpService().saveUserBid(bidder.ui_user_id, bidder.ui_token, udId));
        open(TestServer.member("小明"));

        assertTrue(app.shows(title));
        assertTrue(app.shows("老张"));
        assertTrue(app.shows("¥50"));
        assertTrue(app.shows("1人已投标"));
    }

    @Test
    public void aCommentIsRepliedToByTheOwnerAndDeletedByItsWriter() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        open(me);
        // Tapping the top field brings up the bottom input, where the comment is typed and sent.
        app.click(R.id.leave_message_et).text(R.id.leave_message_et_bottom, "学校离家远吗").click(R.id.send_leave_message_bottom);
        assertEquals("1条评论", ((TextView) app.view(R.id.leave_message_num_tv)).getText().toString());
        assertTrue(app.shows("学校离家远吗"));

        open(owner);
        // The owner replies through the first comment's own button, not the top field.
        comment(0).findViewById(R.id.comment_bt).performClick();
        app.text(R.id.leave_message_et_bottom, "二十分钟车程").click(R.id.send_leave_message_bottom);
        assertTrue(app.shows("二十分钟车程"));
        // The owner sees no delete icon on a comment he did not write.
        assertFalse(comment(0).findViewById(R.id.delete_iv).isShown());

        open(me);
        comment(0).findViewById(R.id.delete_iv).performClick();
        app.settle();
        // The count falls to zero and the owner's reply disappears along with the comment.
        assertEquals("0条评论", ((TextView) app.view(R.id.leave_message_num_tv)).getText().toString());
        assertFalse(app.shows("二十分钟车程"));
    }

    @Test
    public void chatWithTheOwnerOpensOnlyOnceTheBidPassed() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        open(me);
        app.click(R.id.bid_tv);
        // Bidding toggles the button to cancel the bid.
        assertEquals("取消投标", ((TextView) app.view(R.id.bid_tv)).getText().toString());
        app.click(R.id.chat_tv);
        // Chat is refused while the bid is only placed.
        assertEquals("仅限投标通过后使用聊天功能", ShadowToast.getTextOfLatestToast());

        // The owner lists this demand's bids. The only one is this user's, so row 0 holds its id.
        String dbId = TestServer.call(APPApi.getHttpService().getMyDemandInfoTbList(owner.ui_user_id, owner.ui_token, 1, "10", udId))
                .data.get(0).db_id;
        TestServer.call(APPApi.getHttpService().saveTbInfo(owner.ui_user_id, owner.ui_token, dbId));
        // Once the bid has passed, the same tap opens a chat with the owner.
        app.click(R.id.chat_tv).on(ChatActivity.class);
        assertEquals(owner.ui_user_id, app.current.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aComplaintTakesAtMostTenReasons() throws Exception {
        UserBean.DataBean.UserInfoBean me = TestServer.member("小明");
        open(me);
        // The complaint entry opens a dialog, whose 投诉 option leads to the form.
        app.click(R.id.complaints_ll).choose(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投诉");
        app.on(ComplaintsActivity.class);
        // The three categories hold eleven reasons in all, one more than the form accepts.
        List<List<String>> categories = List.of(List.of("虚假信息", "违法违规", "广告营销", "色情低俗", "抄袭侵权"),
                List.of("服务态度差", "未按约定服务", "迟到早退", "私下交易"), List.of("骚扰辱骂", "诈骗"));
        RecyclerView list = app.view(R.id.recycler_view);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Scrolls so that the category's holder exists before its reasons are chosen.
            list.scrollToPosition(i);
            app.settle();
            for (String reason : categories.get(i)) {
                app.choose(list.findViewHolderForAdapterPosition(i).itemView, reason);
                reasons.add(reason);
            }
        }
        // The eleventh choice is refused with this toast.
        assertEquals("最多选择十个类型", ShadowToast.getTextOfLatestToast());
        app.click(R.id.sure_bt);

        // The last complaint the stub server recorded is the one just sent.
        Map<String, String> complaint = Feedback.complaints.get(Feedback.complaints.size() - 1);
        assertEquals(me.ui_user_id, complaint.get("userId"));
        assertEquals(udId, complaint.get("id"));
        assertEquals("0", complaint.get("goodsType"));
        // The reasons are sent comma-joined in the order chosen. Only the first ten are included,
        // so the refused 诈骗 is absent.
        assertEquals(String.join(",", reasons.subList(0, 10)), complaint.get("ciTypes"));
        assertTrue(app.current.isFinishing());
    }

    private View comment(int position) {
        RecyclerView list = app.view(R.id.leave_message_rv);
        // Returns the row's view. If that position is not laid out, the holder is null and this
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
