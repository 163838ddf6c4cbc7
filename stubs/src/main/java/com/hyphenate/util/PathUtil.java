/*
 * Stand-in for the Easemob IM SDK's PathUtil: the folders the SDK keeps files in, under the
 * application's files folder (EMClient.init gives the application).
 */
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getVideoPath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "video");
        dir.mkdirs();
        return dir;
    }
}
