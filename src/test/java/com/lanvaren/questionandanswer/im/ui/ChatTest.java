/*
 * Exercises ChatActivity's input bar, its extend menu and the long-press menu on messages, against
 * TestServer and the chat SDK's client. The helpers find widgets by the label or text they show
 * rather than by position. menu taps an extend-menu item; pickFile answers the activity that the
 * app started for a result; message scans the list adapter for a row; longPress opens a row's
 * dialog and taps one of its items. Each helper ends with app.settle, so the next step sees the
 * updated screen. The 1:1 test starts a service first, and the group test forwards a message into
 * a group and mentions a member there.
 */
package com.lanvaren.questionandanswer.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.lanvaren.questionandanswer.AppDriver;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.api.APPApi;
import com.lanvaren.questionandanswer.api.TestServer;
import com.lanvaren.questionandanswer.base.UserBean.DataBean.UserInfoBean;
import com.lanvaren.questionandanswer.ui.chat.bean.ChatBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Chatting in ChatActivity, 1:1 and in a group: text, emoji, picture and file, the message menu
 * (copy, delete, forward, recall) and "@" in a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UserInfoBean me;
    private UserInfoBean peer;

    @Before
    public void start() throws Exception {
        TestServer.start();
        me = TestServer.member("小李");
        peer = TestServer.member("老王");
    }

    private AppDriver chat(String id, int chatType) {
        return new AppDriver().start(new Intent(context, ChatActivity.class).putExtra("userId", id).putExtra("chatType", chatType));
    }

    private static void type(AppDriver app, String text) {
        // append keeps whatever the box already holds, so a later emoji or mention follows the
        // typed text.
        app.<TextView>view(R.id.ease_edit_message).append(text);
        app.settle();
    }

    /** Taps the item of the chat's "more" menu with that label. */
    static void menu(AppDriver app, int label) {
        // The extend menu is opened first; its grid is only searched after this tap.
        app.click(R.id.ease_btn_more);
        GridView items = app.view(R.id.ease_extend_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are built from the adapter instead of being read from the grid's children, so
            // an item is found whether or not it is laid out; each item view must itself be a
            // TextView that holds the label.
            View item = items.getAdapter().getView(i, null, items);
            if (((TextView) item).getText().toString().equals(app.current.getString(label))) {
                items.performItemClick(item, i, items.getAdapter().getItemId(i));
                app.settle();
                return;
            }
        }
        // A missing or renamed menu item fails here, instead of looking like a step that did
        // nothing.
        throw new AssertionError("no menu item " + app.current.getString(label));
    }

    /** The app asked another app for a file: the user picks the one of that name. */
    private void pickFile(AppDriver app, String name) throws Exception {
        // The picked file holds three bytes; the chat only checks its name.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Takes the request that the menu tap started and answers it with RESULT_OK and the file's
        // Uri, the way a picker app would.
        ShadowActivity.IntentForResult asked = shadowOf(app.current).getNextStartedActivityForResult();
        shadowOf(app.current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle();
    }

    /** The row of the chat's message that shows the words, or null. */
    private static View message(AppDriver app, String words) {
        // Rows are built from the adapter, so messages that are not on screen are still searched.
        // The check uses contains, so when several messages share the words, the earliest row
        // wins.
        ListView rows = (ListView) app.<ViewGroup>view(R.id.ease_message_list).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.ease_row_content)).getText().toString().contains(words)) {
                return row;
            }
        }
        // Returning null means no message holds the words; the tests rely on this to check deletes
        // and recalls.
        return null;
    }

    /** Long-presses the message and picks the item of its menu. */
    private static void longPress(AppDriver app, String words, String item) {
        // If no message holds the words, message returns null and this call throws before any menu
        // is shown.
        message(app, words).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Menu entries are compared by the adapter's item value, which must equal the label
            // string.
            if (item.equals(menu.getListView().getAdapter().getItem(i))) {
                shadowOf(menu).clickOnItem(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " for " + words);
    }

    @Test
    public void aChatSendsTextEmojiPictureAndFileAndItsMenuCopiesDeletesAndRecalls() throws Exception {
        ChatBean.DataBean.ServiceInfoBean service = TestServer.bought(me, peer);
        TestServer.call(APPApi.getHttpService().startTopic(me.ui_user_id, me.ui_token, service.udId, service.dotId));
        AppDriver.session(me);
        AppDriver app = chat(peer.ui_user_id, 1);

        type(app, "你好");
        app.click(R.id.ease_btn_emojicon);
        GridView emoji = app.view(R.id.ease_emojicon_menu);
        // Picks the emoji at position 0 of the grid; it is appended after the typed text, so the
        // sent message is that text followed by the emoji's characters.
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        app.click(R.id.ease_btn_send);
        assertTrue(message(app, "你好\uD83D\uDE00") != null);
        type(app, "稍等");
        app.click(R.id.ease_btn_send);

        // A picture message shows the picture digest string rather than a file name, so the row is
        // found by that resource's text.
        menu(app, R.string.ease_attach_picture);
        pickFile(app, "photo.png");
        assertTrue(message(app, app.current.getString(R.string.ease_digest_picture)) != null);
        menu(app, R.string.attach_file);
        pickFile(app, "合同.pdf");
        assertTrue(message(app, "合同.pdf") != null);

        // The copied text includes the emoji, even though the row was found by its first words
        // only.
        longPress(app, "你好", "复制");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好\uD83D\uDE00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        longPress(app, "合同.pdf", "删除");
        assertTrue(message(app, "合同.pdf") == null);
        // Recalling removes the message and leaves a notice row in its place.
        longPress(app, "稍等", "撤回");
        assertTrue(message(app, "稍等") == null);
        assertTrue(message(app, "你撤回了一条消息") != null);
    }

    @Test
    public void inAGroupAMemberIsMentionedAndAMessageForwardedToIt() throws Exception {
        AppDriver.session(me);
        EMGroupOptions options = new EMGroupOptions();
        options.maxUsers = 200;
        EMGroup group = EMClient.getInstance().groupManager().createGroup("读书会", "", new String[]{peer.ui_user_id}, "", options);
        // The group chat is opened once and left behind; the forward screen below is then expected
        // to list the group by name.
        chat(group.getGroupId(), 2);
        // The message to forward is first sent in the 1:1 chat with the peer.
        AppDriver app = chat(peer.ui_user_id, 1);
        type(app, "明天读第三章");
        app.click(R.id.ease_btn_send);
        longPress(app, "明天读第三章", "转发");
        app.on(ForwardMessageActivity.class);
        ListView chats = app.view(R.id.list_view);
        // Only laid-out children are scanned, and every row that shows the group's name is tapped.
        for (int i = 0; i < chats.getChildCount(); i++) {
            if (AppDriver.shows(chats.getChildAt(i), "读书会")) {
                chats.performItemClick(chats.getChildAt(i), i, i);
            }
        }
        assertEquals("已转发", ShadowToast.getTextOfLatestToast());

        // Reopening the group chat shows that the forwarded text arrived there.
        app = chat(group.getGroupId(), 2);
        assertTrue(message(app, "明天读第三章") != null);
        Activity groupChat = app.current;
        // Typing "@" in the group chat opens the member picker.
        type(app, "@");
        app.on(PickAtUserActivity.class);
        ListView members = app.view(R.id.list_view);
        // The first member row is tapped, and the assertion below expects it to be the peer.
        members.performItemClick(members.getChildAt(0), 0, 0);
        app.backTo(groupChat);
        // The mention is the "@", the member's user id and a space, and it replaces the typed "@"
        // instead of following it.
        assertEquals("@" + peer.ui_user_id + " ", app.<TextView>view(R.id.ease_edit_message).getText().toString());
        app.click(R.id.ease_btn_send);
        // Sending clears the edit box.
        assertFalse(app.<TextView>view(R.id.ease_edit_message).getText().length() > 0);
        assertTrue(message(app, "@" + peer.ui_user_id) != null);
    }
}
