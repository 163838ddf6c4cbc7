/*
 * Stand-in for the Easemob UI kit's EaseChatInputMenu (the kit copy is not served): the message edit
 * text with its send button, the expression menu and the extend menu, whose items the chat screen
 * registers.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.lanvaren.questionandanswer.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatInputMenu extends LinearLayout {
    /**
     * The kit's ChatInputMenuListener also has callbacks for the voice button and for big
     * expressions. This stub's listener only reports the text sent with the send button.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface ExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static final class Item {
        final int nameRes;
        final int drawableRes;
        final int itemId;
        final ExtendMenuItemClickListener listener;

        Item(int nameRes, int drawableRes, int itemId, ExtendMenuItemClickListener listener) {
            this.nameRes = nameRes;
            this.drawableRes = drawableRes;
            this.itemId = itemId;
            this.listener = listener;
        }
    }

    private final EaseChatPrimaryMenu primaryMenu;
    private final GridView extendMenu;
    private final EaseEmojiconMenu emojiconMenu;
    private final List<Item> items = new ArrayList<>();
    private final BaseAdapter itemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).itemId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            Item item = getItem(position);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
            view.setText(item.nameRes);
            return view;
        }
    };
    private ChatInputMenuListener listener;

    /**
     * The kit's input menu must be set up by calling its init method with the expression groups
     * before use. This stub builds all its menus in the constructor and has no init.
     */
    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryMenu = findViewById(R.id.ease_primary_menu);
        extendMenu = findViewById(R.id.ease_extend_menu);
        emojiconMenu = findViewById(R.id.ease_emojicon_menu);
        extendMenu.setAdapter(itemAdapter);
        extendMenu.setOnItemClickListener((parent, view, position, id) -> {
            Item item = items.get(position);
            if (item.listener != null) {
                item.listener.onClick(item.itemId, view);
            }
        });
        emojiconMenu.setOnItemClickListener((parent, view, position, id) -> {
            EditText editText = primaryMenu.getEditText();
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0),
                    ((EaseEmojicon) parent.getItemAtPosition(position)).getEmojiText());
        });
        findViewById(R.id.ease_btn_send).setOnClickListener(v -> {
            String content = primaryMenu.getEditText().getText().toString();
            if (!content.isEmpty() && listener != null) {
                primaryMenu.getEditText().setText("");
                listener.onSendMessage(content);
            }
        });
        findViewById(R.id.ease_btn_more).setOnClickListener(v -> toggle(extendMenu, emojiconMenu));
        findViewById(R.id.ease_btn_emojicon).setOnClickListener(v -> toggle(emojiconMenu, extendMenu));
    }

    private static void toggle(View shown, View other) {
        other.setVisibility(GONE);
        shown.setVisibility(shown.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, ExtendMenuItemClickListener listener) {
        items.add(new Item(nameRes, drawableRes, itemId, listener));
        itemAdapter.notifyDataSetChanged();
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
        emojiconMenu.setVisibility(GONE);
    }
}
