/*
 * Stand-in for JPush's JPushInterface (the SDK is not served). There is no push server: the
 * device's tags and alias are kept in the app's preferences ("jpush"), and each call's outcome is
 * broadcast within the app to its JPushMessageReceiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static final String TAGS = "tags";
    private static final String ALIAS = "alias";

    /**
     * This stub's init has an empty body and starts nothing, unlike JPush, whose init starts the
     * push service. The tag and alias calls below do not depend on it, since they only read and
     * write the app's preferences.
     */
    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        tags(context, sequence, new LinkedHashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = kept(context);
        kept.addAll(tags);
        tags(context, sequence, kept);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = kept(context);
        kept.removeAll(tags);
        tags(context, sequence, kept);
    }

    public static void cleanTags(Context context, int sequence) {
        tags(context, sequence, new LinkedHashSet<>());
    }

    public static void getAllTags(Context context, int sequence) {
        report(context, new JPushMessage(sequence, false, kept(context), null));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(ALIAS, alias).apply();
        getAlias(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(ALIAS).apply();
        getAlias(context, sequence);
    }

    public static void getAlias(Context context, int sequence) {
        report(context, new JPushMessage(sequence, true, null, prefs(context).getString(ALIAS, null)));
    }

    private static void tags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(TAGS, tags).apply();
        report(context, new JPushMessage(sequence, false, tags, null));
    }

    private static Set<String> kept(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(TAGS, new LinkedHashSet<>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static void report(Context context, JPushMessage message) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
