/*
 * Tracks events under the name function. Each of the thirteen constants a to m takes the next id
 * from the counter n. The static block maps each id to a function label, such as set_camera, and
 * a(int) looks that label up. collectJson passes the queued events to convertEventToJsonArray.
 */
package com.netease.nrtc.c.g;

import android.util.SparseArray;

import com.netease.yunxin.report.sdk.AbsEventTracker;
import com.netease.yunxin.report.sdk.IEvent;

import java.util.ArrayList;

import org.json.JSONException;

public class b extends AbsEventTracker {

    // function ids are numbered from 1 in declaration order
    private static int n = 0;
    /**
     * Because of the counter, inserting a constant in the middle shifts every later id. For
     * example, a new constant placed after a would give b the id 3.
     */
    public static final int a = ++n;
    public static final int b = ++n;
    public static final int c = ++n;
    public static final int d = ++n;
    public static final int e = ++n;
    public static final int f = ++n;
    public static final int g = ++n;
    public static final int h = ++n;
    public static final int i = ++n;
    public static final int j = ++n;
    public static final int k = ++n;
    public static final int l = ++n;
    public static final int m = ++n;

    private static final SparseArray<String> o;

    static {
        o = new SparseArray<>();
        o.put(a, "custom_audio");
        o.put(b, "self_mute");
        o.put(c, "self_mic_mute");

        o.put(d, "set_speaker");
        o.put(e, "set_mic");
        o.put(f, "start_ear_back");
        o.put(g, "set_all_user_audio_mute");

        o.put(h, "set_camera");
        o.put(i, "set_video_quality");
        o.put(j, "set_video_sub");
        o.put(k, "set_v_fps");
        o.put(l, "set_video_custom_bitrate");
        o.put(m, "set_video_cut");
    }

    /**
     * Returns null for an id with no entry, such as 0 or 14.
     */
    public static String a(int functionId) {
        return o.get(functionId);
    }

    @Override
    public String eventName() {
        return "function";
    }

    @Override
    protected Object collectJson(ArrayList<IEvent> eventsList) throws JSONException {
        // Converts the whole list of events into one JSON array.
        return convertEventToJsonArray(eventsList);
    }
}
