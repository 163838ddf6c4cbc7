/*
 * Stand-in for the QQ Open SDK's IUiListener (the SDK is not served): the answer of a sign-in,
 * user-info or share call.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
