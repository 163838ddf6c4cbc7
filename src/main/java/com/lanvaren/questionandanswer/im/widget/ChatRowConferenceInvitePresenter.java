package com.lanvaren.questionandanswer.im.widget;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lanvaren.questionandanswer.R;
import com.lanvaren.questionandanswer.im.conference.ConferenceActivity;

/**
 * An invitation to a group's conference ("conferenceId"); tapping its text joins.
 */
public class ChatRowConferenceInvitePresenter extends EaseChatRowPresenter {
    @Override
    public void onBindChatRow(View row, EMMessage message, int position) {
        super.onBindChatRow(row, message, position);
        TextView content = row.findViewById(R.id.ease_row_content);
        content.setText("[" + row.getContext().getString(R.string.voice_and_video_conference) + "] " + content.getText() + "，点击加入");
        content.setOnClickListener(v -> ConferenceActivity.joinConference(v.getContext(), message.getTo(),
                message.getStringAttribute("conferenceId", "")));
    }
}
