/*
 * Stand-in for the Easemob UI kit's EaseEmojiconMenu (the kit copy is not served): a grid of the
 * expressions of the groups added to it; the input menu puts a tapped one's text into the message.
 */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's expression menu is a layout with paged groups and a tab bar. This stub puts every
 * added group into one grid.
 */
public class EaseEmojiconMenu extends GridView {
    private final List<EaseEmojicon> emojicons = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return emojicons.size();
        }

        @Override
        public EaseEmojicon getItem(int position) {
            return emojicons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            EaseEmojicon emojicon = getItem(position);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, emojicon.getIcon(), 0, 0);
            view.setText(emojicon.getIcon() == 0 ? emojicon.getEmojiText() : "");
            return view;
        }
    };

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        emojicons.addAll(group.getEmojiconList());
        EaseSmileUtils.addEmojicons(group.getEmojiconList());
        adapter.notifyDataSetChanged();
    }
}
