/*
 * Receives a MyScrollView's new and previous scroll positions through one callback.
 */
package com.lanvaren.questionandanswer.weight;

public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
