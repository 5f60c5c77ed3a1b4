/*
 * Gathers device and package values in one place, mostly by reading Build and the package manager
 * directly. The session id is the only state it keeps.
 */
package com.lanveza.union.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and package fields that the SDK sends with its requests.
 */
public class AndroidUtils {
    private static String sessionId;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return SDKTools.GetVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 when the package lookup fails, so callers get a number instead of an
            // exception.
            return 0;
        }
    }

    /**
     * One id for the whole run of the app: the device id and the time of the first call.
     */
    public static synchronized String getSessionId(Context context) {
        // synchronized makes concurrent first calls build a single id. For device id "a1" and time
        // "1234" the id is "a1_1234", and it is reused for the life of the process.
        if (sessionId == null) {
            sessionId = SDKTools.getDeviceId(context) + "_" + SDKTools.GetTime();
        }
        return sessionId;
    }
}
