/*
 * Stand-in for AndroidAutoSize's ScreenUtils (the library is not served): the status bar's height
 * from the system's resources.
 */
package me.jessyan.autosize.utils;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
