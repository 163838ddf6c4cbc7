/*
 * Stand-in for the QQ Open SDK's Constants (the SDK is not served): request and result codes of
 * its screens. The share codes are the literals FoundDetailActivity checks in their place.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 10101;
    public static final int REQUEST_API = 10100;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_OLD_SHARE = 11103;
}
