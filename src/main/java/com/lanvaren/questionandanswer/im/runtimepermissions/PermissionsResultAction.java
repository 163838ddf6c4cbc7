package com.lanvaren.questionandanswer.im.runtimepermissions;

import java.util.HashSet;
import java.util.Set;

/**
 * What to do once the user has answered a permission request: onGranted when every permission
 * was granted, else onDenied for the first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(Set<String> asked) {
        permissions.addAll(asked);
    }

    /** Takes the answer for one permission; true when the action is done with. */
    synchronized boolean onResult(String permission, boolean granted) {
        if (!permissions.remove(permission)) {
            return false;
        }
        if (!granted) {
            permissions.clear();
            onDenied(permission);
            return true;
        }
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
