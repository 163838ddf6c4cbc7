package com.lanvaren.questionandanswer.im.widget;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lanvaren.questionandanswer.R;

/**
 * The record of a voice or video call in the chat ("is_voice_call" / "is_video_call"): its text
 * after the kind of call.
 */
public class EaseChatVoiceCallPresenter extends EaseChatRowPresenter {
    @Override
    public void onBindChatRow(View row, EMMessage message, int position) {
        super.onBindChatRow(row, message, position);
        TextView content = row.findViewById(R.id.ease_row_content);
        int kind = message.getBooleanAttribute("is_video_call", false) ? R.string.attach_video_call : R.string.attach_voice_call;
        content.setText("[" + row.getContext().getString(kind) + "] " + content.getText());
    }
}
