/*
 * Reports the active network type and the operator name from Android system services, returning
 * fixed fallbacks instead of null.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {

    /**
     * "WIFI", "MOBILE", or "NONE" when there is no connected network.
     */
    public static String getNetworkStateName(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and a network that exists but is not connected both give "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, ethernet for example, reports "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * The network operator name, or "" when there is none.
     */
    public static String getOperatorName(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service and a null operator name both give "".
        return name == null ? "" : name;
    }
}
