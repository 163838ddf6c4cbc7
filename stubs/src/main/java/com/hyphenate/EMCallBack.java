/*
 * Stand-in for the Easemob IM SDK's EMCallBack: the outcome of an asynchronous SDK call.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
