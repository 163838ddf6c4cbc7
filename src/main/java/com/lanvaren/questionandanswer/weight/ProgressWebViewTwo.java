/*
 * Subclass of ProgressWebView that adds no behaviour. Both constructors pass straight through, so
 * layout, binding and the progress bar work as in the parent.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same as ProgressWebView; bound by its own ProgressWebViewTwo_ViewBinding.
 */
public class ProgressWebViewTwo extends ProgressWebView {

    public ProgressWebViewTwo(Context context) {
        super(context);
    }

    public ProgressWebViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
