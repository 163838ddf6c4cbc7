package com.lanvaren.questionandanswer.im.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lanvaren.questionandanswer.R;

/**
 * The notice left in place of a recalled message ("message_recall"): its text in the middle, as
 * the chat's other notices.
 */
public class EaseChatRecallPresenter extends EaseChatRowPresenter {
    @Override
    public void onBindChatRow(View row, EMMessage message, int position) {
        super.onBindChatRow(row, message, position);
        ((LinearLayout) row).setGravity(Gravity.CENTER_HORIZONTAL);
        row.findViewById(R.id.ease_row_avatar).setVisibility(View.GONE);
        row.findViewById(R.id.ease_row_name).setVisibility(View.GONE);
        row.findViewById(R.id.ease_row_content).setBackgroundResource(R.color.ease_bubble_notice);
    }
}
