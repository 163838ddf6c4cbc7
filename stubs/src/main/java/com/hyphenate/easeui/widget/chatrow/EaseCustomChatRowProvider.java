/*
 * Stand-in for the Easemob UI kit's EaseCustomChatRowProvider (the kit copy is not served): the app's
 * own kinds of rows in the message list. Row type 0 means "not one of them"; the others run from 1
 * to getCustomChatRowTypeCount().
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
