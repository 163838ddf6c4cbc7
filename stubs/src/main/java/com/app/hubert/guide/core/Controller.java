/*
 * Stand-in for NewbieGuide's Controller (the library is not served): lays the guide's pages one
 * after another over the activity's window; a page's click views (or, if everywhere cancelable,
 * a tap anywhere) turn to the next page, and the last one removes the guide. A label already
 * shown is remembered in the app's preferences.
 */
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences shown = builder.activity.getSharedPreferences("NewbieGuide", 0);
        if (builder.pages.isEmpty() || (!builder.alwaysShow && shown.getBoolean(builder.label, false))) {
            return;
        }
        shown.edit().putBoolean(builder.label, true).apply();
        layer = new FrameLayout(builder.activity);
        // The dimming covers the whole window with no cut-out around any view, unlike NewbieGuide,
        // which leaves highlighted views uncovered.
        layer.setBackgroundColor(0xB3000000);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = builder.pages.get(index);
        layer.removeAllViews();
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), layer, false);
        layer.addView(view);
        for (int id : page.getClickToDismissIds()) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(v -> next());
            }
        }
        layer.setOnClickListener(page.isEverywhereCancelable() ? v -> next() : null);
        layer.setClickable(true);
        if (page.getEnterAnimation() != null) {
            view.startAnimation(page.getEnterAnimation());
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    private void next() {
        GuidePage page = builder.pages.get(current);
        Animation exit = page.getExitAnimation();
        int following = current + 1;
        Runnable then = () -> {
            if (following < builder.pages.size()) {
                showPage(following);
            } else {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        };
        if (exit != null && layer.getChildCount() > 0) {
            layer.setOnClickListener(null);
            layer.getChildAt(0).startAnimation(exit);
            handler.postDelayed(then, exit.getDuration());
        } else {
            then.run();
        }
    }
}
