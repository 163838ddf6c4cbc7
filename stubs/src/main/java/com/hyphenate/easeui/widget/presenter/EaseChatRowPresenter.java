/*
 * Stand-in for the Easemob UI kit's EaseChatRowPresenter (the kit copy is not served): makes and
 * fills the row of a message in the message list. This one shows any message plainly: sent ones on
 * the right, received ones on the left with the sender's name and avatar (the "name" and "headUrl"
 * attributes the chat screen sends), the app's custom notices in the middle. Subclasses make their
 * own rows.
 */
package com.hyphenate.easeui.widget.presenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.lanvaren.questionandanswer.R;

public class EaseChatRowPresenter {

    public View onCreateChatRow(ViewGroup parent, EMMessage message, int position, BaseAdapter adapter) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_message, parent, false);
    }

    public void onBindChatRow(View row, EMMessage message, int position) {
        LinearLayout layout = (LinearLayout) row;
        ImageView avatar = row.findViewById(R.id.ease_row_avatar);
        TextView name = row.findViewById(R.id.ease_row_name);
        TextView content = row.findViewById(R.id.ease_row_content);
        content.setText(EaseSmileUtils.getSmiledText(row.getContext(), EaseCommonUtils.getMessageDigest(message, row.getContext())));
        if (message.getType() == EMMessage.Type.CUSTOM) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            avatar.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            content.setBackgroundResource(R.color.ease_bubble_notice);
            return;
        }
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        layout.setGravity(sent ? Gravity.END : Gravity.START);
        layout.removeView(avatar);
        layout.addView(avatar, sent ? layout.getChildCount() : 0);
        avatar.setVisibility(View.VISIBLE);
        String headUrl = message.getStringAttribute("headUrl", "");
        if (headUrl.isEmpty()) {
            Glide.with(avatar).clear(avatar);
            avatar.setImageResource(R.drawable.ease_default_avatar);
        } else {
            Glide.with(avatar).load(headUrl).placeholder(R.drawable.ease_default_avatar).into(avatar);
        }
        name.setVisibility(sent ? View.GONE : View.VISIBLE);
        name.setText(message.getStringAttribute("name", message.getFrom()));
        content.setBackgroundResource(sent ? R.color.ease_bubble_send : R.color.ease_bubble_receive);
    }
}
