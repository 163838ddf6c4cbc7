/*
 * Stand-in for GuideCustomViews' CallBack (the library is not served): told of page turns and of
 * taps on the last page.
 */
package com.click.guide.guide_lib.interfaces;

public interface CallBack {
    void callSlidingPosition(int position);

    void callSlidingLast();

    void onCli();

    void onClickLastListener();
}
