/*
 * Stand-in for the NetEase Yunxin report SDK's AbsEventTracker (the SDK is not served): keeps the
 * events it is given and hands them to the subclass to turn into the report. There is no report
 * server.
 */
package com.netease.yunxin.report.sdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public abstract class AbsEventTracker {
    private final ArrayList<IEvent> events = new ArrayList<>();

    public abstract String eventName();

    protected abstract Object collectJson(ArrayList<IEvent> eventsList) throws JSONException;

    public synchronized void addEvent(IEvent event) {
        events.add(event);
    }

    /** The report of the events kept so far. */
    public synchronized Object collect() throws JSONException {
        return collectJson(new ArrayList<>(events));
    }

    protected JSONArray convertEventToJsonArray(ArrayList<IEvent> eventsList) throws JSONException {
        JSONArray array = new JSONArray();
        for (IEvent event : eventsList) {
            array.put(event.toJson());
        }
        return array;
    }
}
