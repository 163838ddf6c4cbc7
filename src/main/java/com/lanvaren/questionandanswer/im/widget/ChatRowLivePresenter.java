package com.lanvaren.questionandanswer.im.widget;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.im.conference.LiveActivity;

/**
 * An invitation to a live broadcast ("em_conference_op" "invite"); tapping its text watches it.
 */
public class ChatRowLivePresenter extends EaseChatRowPresenter {
    @Override
    public void onBindChatRow(View row, EMMessage message, int position) {
        super.onBindChatRow(row, message, position);
        TextView content = row.findViewById(R.id.ease_row_content);
        content.setText("[直播] " + content.getText() + "，点击观看");
        // the chat of the broadcast: the group, or in a single chat the other user
        boolean group = EMClient.getInstance().groupManager().getGroup(message.getTo()) != null;
        String chatId = group || message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        content.setOnClickListener(v -> LiveActivity.watchLive(v.getContext(), chatId,
                message.getStringAttribute("liveId", "")));
    }
}
