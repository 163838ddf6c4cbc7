/*
 * Stand-in for the QQ Open SDK's UiError (the SDK is not served): only the type of onError's
 * argument; the stand-in never reports an error, it reports a cancel.
 */
package com.tencent.tauth;

public class UiError {
}
