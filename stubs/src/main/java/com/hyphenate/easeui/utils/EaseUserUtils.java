/*
 * Stand-in for the Easemob UI kit's EaseUserUtils (the kit copy is not served): user profiles come
 * from the provider the app sets; without one nobody is known.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static EaseUserProfileProvider provider;

    public static void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        provider = userProfileProvider;
    }

    /** The user's profile, or null when no provider knows it. */
    public static EaseUser getUserInfo(String username) {
        EaseUserProfileProvider current = provider;
        return current == null ? null : current.getUser(username);
    }
}
