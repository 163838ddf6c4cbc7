/*
 * Loads the message named in the intent and the ids of all local conversations. It lists those
 * conversations by display name and, on a tap, sends a fresh copy of the message to the chosen
 * one. List position ties the adapter rows to chatIds. The names are rebuilt whenever DemoHelper
 * reports a nickname change, and the listener is removed in onDestroy. The screen finishes after
 * any tap, whether or not the copy could be made.
 */
package com.lanvaren.questionandanswer.im.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.base.BaseActivity;
import com.lanvaren.questionandanswer.base.MyApplication;
import com.lanvaren.questionandanswer.im.DemoHelper;
import com.lanvaren.questionandanswer.utils.ToastUtils;
import com.lanvaren.questionandanswer.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a copy of the message "forward_msg_id" (text, picture, video or file) to one of the user's
 * other chats, picked from the list.
 */
public class ForwardMessageActivity extends BaseActivity {
    /**
     * Null when the id is missing or unknown; copyTo then returns null and the tap only shows the
     * can't-forward toast.
     */
    private EMMessage message;
    /**
     * Indexed the same way as the adapter's rows, so a tapped position picks the matching
     * conversation.
     */
    private final List<String> chatIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Kept in a field so that the same Runnable instance is both registered and removed with
     * DemoHelper.
     */
    private final Runnable showNames = this::showNames;

    @Override
    protected int getLayoutId() {
        return R.layout.em_activity_list;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("转发到");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        message = EMClient.getInstance().chatManager().getMessage(getIntent().getStringExtra("forward_msg_id"));
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            chatIds.add(conversation.conversationId());
        }
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.list_view);
        TextView emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setText("暂无会话");
        listView.setEmptyView(emptyTv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Filled once before the listener is registered, so the list shows names even if no
        // nickname change ever arrives.
        showNames();
        DemoHelper.getInstance().addNicknameListener(showNames);
    }

    /** A group by its name, a user by nickname. */
    private void showNames() {
        adapter.clear();
        for (String id : chatIds) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            // A group id resolves through the group manager; any other id is treated as a user and
            // shown by nickname.
            adapter.add(group != null ? group.getGroupName() : DemoHelper.getInstance().getUserInfo(id).getNickname());
        }
    }

    @Override
    protected void addListener() {
        ((ListView) findViewById(R.id.list_view)).setOnItemClickListener((parent, view, position, id) -> {
            // chatIds is not changed after initData, so the position still lines up with the row
            // built from it.
            EMMessage copy = copyTo(chatIds.get(position));
            if (copy == null) {
                ToastUtils.showToast("该消息不能转发");
            } else {
                // The sender's current nickname and avatar go along as attributes, read from the
                // app's logged-in user.
                copy.setAttribute("name", MyApplication.CurrentUser.userInfo.ui_nickName);
                copy.setAttribute("headUrl", MyApplication.CurrentUser.userInfo.ui_headUrl);
                EMClient.getInstance().chatManager().sendMessage(copy);
                ToastUtils.showToast(copy.status() == EMMessage.Status.SUCCESS ? "已转发" : "转发失败");
            }
            // Closes the screen on success and on failure alike, so each visit forwards at most
            // one copy.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity goes, so nickname updates stop touching this adapter.
        DemoHelper.getInstance().removeNicknameListener(showNames);
        super.onDestroy();
    }

    /** A new message to "to" with the same content, or null for a kind that is not forwarded. */
    private EMMessage copyTo(String to) {
        // No source message, so there is nothing to copy.
        if (message == null) {
            return null;
        }
        // Text is copied by its string. Pictures and files are copied by their local URI, and
        // videos also carry their thumbnail path and duration. Any other type returns null.
        switch (message.getType()) {
            case TXT:
                return EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), to);
            case IMAGE:
                return EMMessage.createImageSendMessage(((EMFileMessageBody) message.getBody()).getLocalUri(), to);
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                return EMMessage.createVideoSendMessage(video.getLocalUri(), video.getThumbnailPath(), video.getDuration(), to);
            case FILE:
                return EMMessage.createFileSendMessage(((EMFileMessageBody) message.getBody()).getLocalUri(), to);
            default:
                return null;
        }
    }
}
