/*
 * Collects the permissions the manifest requests, keeps those whose base protection level is
 * dangerous and that are not yet granted, and asks for them in one system request. The caller's
 * action waits in a shared pending list. The activity must forward its onRequestPermissionsResult
 * arrays to notifyPermissionsChange. That method hands each answer to every pending action and
 * drops the ones that report they are finished. Both paths lock pendingActions because they touch
 * the same list.
 */
package com.lanvaren.questionandanswer.im.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the user for the dangerous permissions the manifest names and hands the answers, which the
 * activity passes on from onRequestPermissionsResult, to the actions waiting for them.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    /**
     * Created eagerly with the class, so every caller shares one pending list.
     */
    private static final PermissionsManager instance = new PermissionsManager();

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    /** Requests those not granted yet; with none left to ask, the action hears onGranted at once. */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        // A LinkedHashSet keeps the manifest's order while removing any permission listed twice.
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : manifestPermissions(activity)) {
            if (isDangerous(activity.getPackageManager(), permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing to ask: no system dialog is shown and the action is not queued.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // A null action still triggers the request, but no one is told the answers.
        if (action != null) {
            action.registerPermissions(missing);
            synchronized (pendingActions) {
                pendingActions.add(action);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        synchronized (pendingActions) {
            // Stops at the shorter array, so mismatched or empty arrays cannot index past either
            // end.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // Walks backwards so that removing the action at j does not shift actions not yet
                // visited. An action that was not waiting on this permission returns false and
                // stays queued.
                for (int j = pendingActions.size() - 1; j >= 0; j--) {
                    if (pendingActions.get(j).onResult(permissions[i], granted)) {
                        pendingActions.remove(j);
                    }
                }
            }
        }
    }

    private static String[] manifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, and that case yields
            // an empty array.
            return info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    private static boolean isDangerous(PackageManager packageManager, String permission) {
        try {
            PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
            // Masking with PROTECTION_MASK_BASE drops the flag bits, so a dangerous permission
            // that carries extra flags still matches.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
