/*
 * Stand-in for the NetEase Yunxin report SDK's IEvent (the SDK is not served): one event, as JSON.
 */
package com.netease.yunxin.report.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface IEvent {
    JSONObject toJson() throws JSONException;
}
