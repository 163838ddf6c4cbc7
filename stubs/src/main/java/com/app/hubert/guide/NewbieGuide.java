/*
 * Stand-in for NewbieGuide's NewbieGuide (the library is not served): starts a guide over an
 * activity.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
