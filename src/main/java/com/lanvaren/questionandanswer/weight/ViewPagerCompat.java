/*
 * ViewPager that leaves horizontal drags to a child when that child is a map view or a
 * ViewFlipper, treating those children as scrollable.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(@NonNull Context context) {
        super(context);
    }

    public ViewPagerCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Class names are compared as exact strings, so subclasses do not match and neither class
        // has to be imported.
        if (v.getClass().getName().equals("com.amap.api.maps.MapView")||v.getClass().getName().equals("android.widget.ViewFlipper")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
