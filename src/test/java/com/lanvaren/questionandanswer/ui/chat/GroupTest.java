/*
 * Drives the group-chat screens under Robolectric against the test server and the IM client. It
 * then checks each result on screen and in the server's or the IM's own records. start makes three
 * members whose names share one tag, so searches and text checks match only this test's users and
 * group. A test builds its group either through the contact picker or through group(), which
 * creates it in the IM directly. details then finds that group in the chat list by the greeting
 * group() posted, so group() must run first.
 */
package com.lanvaren.questionandanswer.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.TestIm;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.APPService;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.im.ui.ChatActivity;
import com.lanvaren.questionandanswer.im.ui.GroupDetailsActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AddGroupMemberActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AlertGroupContentActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.AlertGroupNameActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.CreateGroupActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.CreateGroupNameActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.DeleteGroupMemberActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupCodeActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupContentActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.GroupMemberActivity;
import com.lanvaren.questionandanswer.ui.chat.activity.SelectContactActivity;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatGroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/**
 * Group chats: creating one from the contacts, its members and their hosting permission,
 * removing and adding members, its name, description and QR card. The IM keeps the groups and
 * tells the server of their members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Calls the server directly over HTTP, to read what the app sent without going through its
     * screens.
     */
    private APPService api;
    private String tag;
    private UserInfoBean owner;
    private UserInfoBean jia;
    private UserInfoBean yi;

    @Before
    public void start() throws Exception {
        TestServer.start();
        api = APPApi.getHttpService();
        // Keeps the new phone number from its eighth character on. Every name and title in the
        // test ends with it.
        tag = TestServer.newPhone().substring(7);
        owner = TestServer.member("群主" + tag);
        jia = TestServer.member("阿甲" + tag);
        yi = TestServer.member("阿乙" + tag);
    }

    /** Ticks the contact of that name in the list, found through the search box. */
    private static void pick(AppDriver app, String name) {
        app.text(R.id.search_et, name);
        RecyclerView list = app.view(R.id.recycler_view);
        // The search must narrow the list to exactly one row, so the click on child 0 cannot tick
        // some other contact.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // Lets the click's work finish before the next call to pick replaces the search text.
        app.settle();
    }

    /** The owner's group with the two members, in their chat lists once the owner greeted it; its id. */
    private String group() throws Exception {
        // Makes the owner the signed-in IM user, since the group manager creates the group on
        // behalf of the current session.
        AppDriver.session(owner);
        EMGroupOptions options = new EMGroupOptions();
        options.maxUsers = 2000;
        String groupId = EMClient.getInstance().groupManager().createGroup("读书会" + tag, "每周一本",
                new String[]{jia.ui_user_id, yi.ui_user_id}, "", options).getGroupId();
        // details opens the group by clicking this exact text in the chat list, so the greeting
        // has to be posted before any screen is opened.
        TestIm.say(owner.ui_user_id, groupId, "大家好" + tag);
        return groupId;
    }

    /** The group's details as the user opens them: the group in his chat list, then its icon in the chat. */
    private AppDriver details(UserInfoBean me) {
        AppDriver app = AppDriver.signedIn(me).click(R.id.chat_ll);
        // Searches the whole window for the row that shows the greeting and opens that
        // conversation.
        app.choose(app.current.getWindow().getDecorView(), "大家好" + tag).on(ChatActivity.class);
        app.click(R.id.title_bar_right_image).on(GroupDetailsActivity.class);
        return app;
    }

    /**
     * Returns the group's member list as the server gives it to that member. The owner is counted,
     * so group() yields three rows.
     */
    private List<ChatGroupBean.DataBean> team(UserInfoBean member, String groupId) throws Exception {
        return TestServer.call(api.getTeamDetailById(member.ui_user_id, member.ui_token, groupId)).data;
    }

    @Test
    public void aGroupIsCreatedFromTheContactsAndNeedsAName() throws Exception {
        // an administrator granted the seed's phone the right to create groups
        UserInfoBean creator = TestServer.login(Store.seed.getAsJsonArray("groupCreators").get(0).getAsString(), "").data.userInfo;
        AppDriver app = AppDriver.signedIn(creator).click(R.id.chat_ll).click(R.id.add_tv);
        app.on(SelectContactActivity.class);
        pick(app, "阿甲" + tag);
        pick(app, "阿乙" + tag);
        // the search still shows only 阿乙; 阿甲, picked before, joins too
        app.click(R.id.creat_bt).on(CreateGroupActivity.class);
        // Only the two picked contacts are counted here. The server's list below also counts the
        // creator and reaches 3.
        assertEquals("2", app.<TextView>view(R.id.member_tv).getText().toString());
        app.click(R.id.title_bar_right_text);
        // Saving before a name is set only shows a toast and stays on the screen.
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());

        // Kept so that backTo can return here once the name screen saves.
        Activity create = app.current;
        app.click(R.id.name_ll).on(CreateGroupNameActivity.class);
        app.text(R.id.name_et, "读书会" + tag).click(R.id.title_bar_right_text).backTo(create);
        app.click(R.id.title_bar_right_text).on(ChatActivity.class);
        assertTrue(app.shows("读书会" + tag));
        // For a group chat, the chat screen's "userId" extra carries the group id.
        String groupId = app.current.getIntent().getStringExtra("userId");
        // Reads the members as 阿甲 sees them: the creator plus the two picked contacts.
        assertEquals(3, team(jia, groupId).size());
    }

    @Test
    public void theOwnerHostsAndRemovesMembers() throws Exception {
        String groupId = group();
        AppDriver app = details(owner);
        app.click(R.id.group_members_ll).on(GroupMemberActivity.class);
        RecyclerView members = app.view(R.id.recycler_view);
        // The owner and the two members.
        assertEquals(3, members.getAdapter().getItemCount());
        // Taps hosting on the second row. The check below reads 阿甲's permission, so it relies on
        // that row being 阿甲.
        members.getChildAt(1).findViewById(R.id.hosting_tv).performClick();
        app.settle();
        // The server's answer for 阿甲 is a boolean that turns true once he is hosted.
        assertTrue(TestServer.call(api.getQx(jia.ui_user_id, jia.ui_token, groupId)).data);
        // The same button now offers to undo the hosting.
        assertTrue(AppDriver.shows(members.getChildAt(1), "取消托管"));

        Activity memberScreen = app.current;
        app.click(R.id.title_bar_right_text).on(DeleteGroupMemberActivity.class);
        app.click(R.id.title_bar_right_text);
        // Confirming with nothing ticked is refused with a toast.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        RecyclerView ticks = app.view(R.id.recycler_view);
        // Only rows that are laid out are checked. Each child that shows 阿乙 is ticked.
        for (int i = 0; i < ticks.getChildCount(); i++) {
            if (AppDriver.shows(ticks.getChildAt(i), "阿乙")) {
                ticks.getChildAt(i).performClick();
            }
        }
        app.click(R.id.title_bar_right_text).backTo(memberScreen);
        // The member screen's list shrinks from 3 to 2 rows without being reopened.
        assertEquals(2, members.getAdapter().getItemCount());
        assertFalse(AppDriver.shows(members, "阿乙"));
        // The IM's own copy of the group agrees: 阿乙 is gone there too.
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(groupId).getMembers().size());
    }

    @Test
    public void aMemberAddsMembers() throws Exception {
        // Made before the group, so 阿丙 is not one of its members.
        UserInfoBean bing = TestServer.member("阿丙" + tag);
        String groupId = group();
        AppDriver app = details(jia);
        app.click(R.id.group_add_ll).on(AddGroupMemberActivity.class);
        pick(app, "阿丙" + tag);
        app.click(R.id.creat_bt);
        // Adding finishes the picker screen rather than opening another.
        assertTrue(app.current.isFinishing());
        // 阿丙 now reads four members (the owner, 阿甲, 阿乙 and himself), which shows the server knows
        // of the addition.
        assertEquals(4, team(bing, groupId).size());
    }

    @Test
    public void theOwnerRenamesAndDescribesTheGroupOthersReadItAndItsCard() throws Exception {
        group();
        AppDriver app = details(owner);
        // Kept so that each editing screen can return to it.
        Activity details = app.current;
        app.click(R.id.group_name_ll).on(AlertGroupNameActivity.class);
        app.text(R.id.name_et, "新读书会" + tag).click(R.id.title_bar_right_text).backTo(details);
        app.click(R.id.group_desc_ll).on(AlertGroupContentActivity.class);
        app.text(R.id.name_et, "每月两本").click(R.id.title_bar_right_text).backTo(details);
        // Both edits show on the details without reopening them.
        assertTrue(app.shows("新读书会" + tag) && app.shows("每月两本"));

        app = details(yi);
        // a member does not rename; he reads the description
        app.click(R.id.group_name_ll).on(GroupDetailsActivity.class);
        // This is now 阿乙's details screen, and later steps return to it.
        details = app.current;
        app.click(R.id.group_desc_ll).on(GroupContentActivity.class);
        // The description screen shows the text the owner saved.
        assertEquals("每月两本", app.<TextView>view(R.id.name_et).getText().toString());
        // The read-only description screen is finished here before returning to the details.
        app.current.finish();
        app.backTo(details).click(R.id.group_code_ll).on(GroupCodeActivity.class);
        assertTrue(app.shows("新读书会" + tag));
        // The card shows the new name and an image with a bitmap. The cast fails if the drawable
        // is not a BitmapDrawable.
        assertNotNull(((BitmapDrawable) app.<ImageView>view(R.id.code_iv).getDrawable()).getBitmap());
    }
}
