/*
 * Static helpers that read the device, the package and its meta-data, plus a comparison of dotted
 * version strings. Each method stands alone; only getDeviceId keeps state, and it keeps it in the
 * app's preferences. Lookup failures are logged and turned into null or "" instead of being
 * thrown.
 */
package com.lanveza.union.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Device, package and version helpers that the SDK reads.
 */
public class SDKTools {
    private static final String TAG = "SDKTools";

    /**
     * The application's meta-data value as a string (numbers come back as Integer), null when
     * absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) return null;
            // String.valueOf turns any stored value into text, so an integer 5 comes back as "5".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData " + key, e);
            return null;
        }
    }

    /**
     * Does not trim, so "  " is not empty here, unlike TextUtil.isValidate.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * ANDROID_ID, or where the device gives none an id made once and kept in the app's
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!isNullOrEmpty(androidId)) return androidId;
        SharedPreferences prefs = context.getSharedPreferences("lanveza_union", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            // A random UUID with its hyphens removed: 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // commit writes at once, so the next call, in this run or a later one, reads the same
            // id back.
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }

    public static String GetTime() {
        // Milliseconds since the epoch, as text.
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // An active network that is not yet connected still counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) return "";
        String mac = wifi.getConnectionInfo().getMacAddress();
        // Gives "" when Wi-Fi is absent or reports no address.
        return mac == null ? "" : mac;
    }

    public static String GetVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "GetVersionName", e);
            return "";
        }
    }

    /**
     * True when the server's dotted version is newer than the current one; a missing part counts
     * as 0 and a part that is not a number makes the versions incomparable (false).
     */
    public static boolean CompareVersion(String current, String server) {
        String[] currentParts = current.split("\\.");
        String[] serverParts = server.split("\\.");
        try {
            // Compares part by part as numbers. For "1.0" against "1.0.1", the parts compare 1
            // with 1 and 0 with 0, then the missing part counts as 0 against 1, so the server is
            // newer and the result is true.
            for (int i = 0; i < Math.max(currentParts.length, serverParts.length); i++) {
                int c = i < currentParts.length ? Integer.parseInt(currentParts[i].trim()) : 0;
                int s = i < serverParts.length ? Integer.parseInt(serverParts[i].trim()) : 0;
                // The first part that differs decides. Parts compare as numbers, not text, so
                // server "1.10" is newer than current "1.9".
                if (s != c) return s > c;
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "CompareVersion " + current + " " + server);
        }
        // Reached when all parts match or a part fails to parse, so equal versions give false.
        return false;
    }
}
