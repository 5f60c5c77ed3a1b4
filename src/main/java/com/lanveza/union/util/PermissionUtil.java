/*
 * Starts a system request for a single permission from the game's activity.
 */
package com.lanveza.union.util;

import android.app.Activity;

/**
 * Asks the system for a permission; the game hands the answer from its
 * onRequestPermissionsResult to LanvezaUnionSDK.permissionCallback.
 */
public class PermissionUtil {
    /**
     * Every request uses this one code, so the answer is matched by permission name, which is what
     * permissionCallback receives.
     */
    private static final int REQUEST_CODE = 1001;
    private static PermissionUtil instance;

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public void request(Activity activity, String permission) {
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }
}
