/*
 * Stand-in for the Easemob UI kit's EaseChatMessageList (the kit copy is not served): the messages of
 * one conversation of the logged-in user, oldest first, each row made by the app's row provider when
 * it claims the message, else by the plain presenter. Refreshes run on the main thread, whichever
 * thread asks.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.lanvaren.questionandanswer.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {
    public interface MessageListItemClickListener {
        void onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }

    private final ListView listView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private String conversationId;
    private EaseCustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;

    /**
     * The kit's message list also holds a pull-to-refresh layout that loads older messages. This
     * stub has no paging and shows only what the conversation returns on each reload.
     */
    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the conversation with a user or group id; provider may be null. */
    public void init(String conversationId, EaseCustomChatRowProvider provider) {
        this.conversationId = conversationId;
        this.provider = provider;
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        onMainThread(adapter::reload);
    }

    /** Refreshes and scrolls to the newest message. */
    public void refreshSelectLast() {
        onMainThread(() -> {
            adapter.reload();
            listView.setSelection(adapter.getCount() - 1);
        });
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private List<EMMessage> messages = new ArrayList<>();

        void reload() {
            EMConversation conversation = conversationId == null ? null
                    : EMClient.getInstance().chatManager().getConversation(conversationId);
            messages = conversation == null ? new ArrayList<>() : conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : Math.max(provider.getCustomChatRowType(getItem(position)), 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            View row = convertView;
            EaseChatRowPresenter presenter = row == null ? null : (EaseChatRowPresenter) row.getTag(R.id.ease_row_presenter);
            if (presenter == null) {
                if (getItemViewType(position) > 0) {
                    presenter = provider.getCustomChatRow(message, position, this);
                }
                if (presenter == null) {
                    presenter = new EaseChatRowPresenter();
                }
                row = presenter.onCreateChatRow(parent, message, position, this);
                row.setTag(R.id.ease_row_presenter, presenter);
            }
            presenter.onBindChatRow(row, message, position);
            if (itemClickListener != null) {
                row.setOnClickListener(v -> itemClickListener.onBubbleClick(message));
                row.setOnLongClickListener(v -> {
                    itemClickListener.onBubbleLongClick(message);
                    return true;
                });
                View avatar = row.findViewById(R.id.ease_row_avatar);
                if (avatar != null) {
                    avatar.setOnClickListener(v -> itemClickListener.onUserAvatarClick(message.getFrom()));
                    avatar.setOnLongClickListener(v -> {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                        return true;
                    });
                }
            }
            return row;
        }
    }
}
