package com.lanvaren.questionandanswer.utils;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends the device's push tags to JPush. The outcome comes back later through the app's push
 * receiver, which hands it to onTagOperatorResult.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";

    // the actions the app asks for: 2 after a login, 4 on logout
    public static final int ACTION_SET = 2;
    public static final int ACTION_CLEAN = 4;

    private static TagAliasOperatorHelper instance;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * What to do with the tags. The fields are static (callers write them through the class name
     * as well as through an instance), so every bean carries the values last written.
     */
    public static class TagAliasBean {
        public static int action;
        public static Set<String> tags;
        public static boolean isAliasAction;
    }

    /**
     * Carries out the bean's action under the given sequence number. The app sends tag actions
     * only (isAliasAction is always false); any other action is logged and dropped.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        switch (TagAliasBean.action) {
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, TagAliasBean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            default:
                Log.w(TAG, "unknown tag action " + TagAliasBean.action);
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i(TAG, "tags of sequence " + message.getSequence() + ": " + message.getTags());
        } else {
            Log.w(TAG, "tag action of sequence " + message.getSequence() + " failed, error " + message.getErrorCode());
        }
    }
}
