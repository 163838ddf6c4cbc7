/*
 * Stand-in for the Easemob IM SDK's UriUtils.
 */
package com.hyphenate.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class UriUtils {
    /** A Uri given as text (content://, file://, ...) or a file path as a file Uri; null for none. */
    public static Uri getLocalUriFromString(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(url));
    }
}
