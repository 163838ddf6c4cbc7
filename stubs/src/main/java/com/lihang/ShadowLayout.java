/*
 * Stand-in for ShadowLayout (the library is not served): a container for its children, raised by
 * an elevation that the platform draws as a shadow under the layout's background.
 */
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
