/*
 * Stand-in for the Easemob UI kit's EaseCommonUtils (the kit copy is not served).
 */
package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lanvaren.questionandanswer.R;

import java.util.List;

public class EaseCommonUtils {
    /** One line for a message in lists: its text, the notice of a custom message, or its kind. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null || message.getBody() == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case CUSTOM:
                return ((EMCustomMessageBody) message.getBody()).event();
            case IMAGE:
                return context.getString(R.string.ease_digest_picture);
            case VIDEO:
                return context.getString(R.string.ease_digest_video);
            case FILE:
                return context.getString(R.string.ease_digest_file) + ((EMFileMessageBody) message.getBody()).getFileName();
            default:
                return "";
        }
    }

    /** The class name of the activity on top of this app's task, or "" when unknown. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }
}
