/*
 * Stand-in for NewbieGuide's GuidePage (the library is not served): one page of a guide, a layout
 * with the ids of the views that turn to the next page.
 */
package com.app.hubert.guide.model;

import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

public class GuidePage {
    private int layoutRes;
    private int[] clickToDismissIds = new int[0];
    private boolean everywhereCancelable = true;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        exitAnimation = animation;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
