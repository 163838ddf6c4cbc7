/*
 * Builds an Android PopupWindow from the content view, size and optional animation style gathered
 * by PopupWindowBuilder. The builder only stores values, and create() passes them to the private
 * constructor, which sets the window up once. A single close callback forwards to whatever dismiss
 * listener is set when the window closes, so the listener can be set before or after showing. The
 * show methods return the same object so calls can be chained.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window made with PopupWindowBuilder. It closes on a tap outside or on back.
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mPopupWindow = new PopupWindow(builder.contentView, builder.width, builder.height);
        // Zero means the builder got no style, so the platform's default animation is kept.
        if (builder.animationStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.animationStyle);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow reacts to outside touches and back only when it has a background on older
        // platform versions, so a transparent one is set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The field is read when the window closes, not here, so setmOnDismissListener still takes
        // effect after create(). A null listener means nothing is told.
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /**
     * Told whenever the window closes, however it was closed.
     */
    public void setmOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Calling this on a window that is not showing has no effect, so repeated calls do nothing
     * further.
     */
    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private View contentView;
        private int animationStyle;
        /**
         * Both sizes stay wrap content unless size() replaces them.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * The context is neither kept nor used.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            contentView = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
