/*
 * Inflates its layout into a vertical LinearLayout and keeps references to the spacer, the bar
 * row, the back icon, the title and the two right-side views. Its setters and getters then act on
 * these views. Setting right text or a right image also makes that view visible. The back icon
 * closes a screen only once both setActivity and enableLeftImageBackOnClick have been called, in
 * either order, because the activity is read at click time.
 */
package com.lanvaren.questionandanswer.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaren.questionandanswer.R;

/**
 * The title bar of the base layouts: a status-bar spacer on top, then back button, centred title
 * and an optional right text or image. The right parts stay hidden until set.
 */
public class TitleBar extends LinearLayout {
    private View topView;
    private RelativeLayout rootRl;
    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView rightIv;
    private Activity activity;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical so the status-bar spacer sits above the bar row.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        topView = findViewById(R.id.title_bar_top);
        rootRl = findViewById(R.id.title_bar_root);
        leftIv = findViewById(R.id.title_bar_back);
        titleTv = findViewById(R.id.title_bar_title);
        rightTv = findViewById(R.id.title_bar_right_text);
        rightIv = findViewById(R.id.title_bar_right_image);
    }

    /**
     * The screen that the back button closes.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void enableLeftImageBackOnClick() {
        leftIv.setOnClickListener(v -> {
            // With no activity set, the click does nothing.
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public void hideLeft() {
        leftIv.setVisibility(GONE);
    }

    /**
     * The spacer that takes the status bar's height.
     */
    public View getTopView() {
        return topView;
    }

    public RelativeLayout getRootRl() {
        return rootRl;
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setTitleClick(View.OnClickListener listener) {
        titleTv.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * Returned so callers can change the right text's look or state directly.
     */
    public TextView getRightText() {
        return rightTv;
    }

    /**
     * One listener serves both right views. A later setRightImageClick replaces only the image's
     * listener.
     */
    public void setRightClick(View.OnClickListener listener) {
        rightTv.setOnClickListener(listener);
        rightIv.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightIv.setImageResource(resId);
        rightIv.setVisibility(VISIBLE);
    }

    public void setRightImageClick(View.OnClickListener listener) {
        rightIv.setOnClickListener(listener);
    }
}
