/*
 * Names the type of the active network.
 */
package com.lanveza.union.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    /**
     * The active network's type name (WIFI, MOBILE, ...), "" when there is none.
     */
    public static String getNetName(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Having no active network gives "" instead of null, so the result can be sent as it is.
        return info == null ? "" : info.getTypeName();
    }
}
