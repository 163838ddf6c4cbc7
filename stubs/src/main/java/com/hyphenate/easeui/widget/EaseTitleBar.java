/*
 * Stand-in for the Easemob UI kit's EaseTitleBar (the kit copy is not served): a back button on the
 * left and a title.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;

public class EaseTitleBar extends LinearLayout {
    private final TextView titleView;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        titleView = findViewById(R.id.ease_title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        findViewById(R.id.ease_left_layout).setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
