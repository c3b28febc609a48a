/*
 * Forwards messages to android.util.Log, by default under the "XBTSdk" tag. Debug and info output
 * appears only after setIsDebugMode(true), while warnings and errors always print.
 */
package com.alritor.utils;

import android.util.Log;

public class XBTLogUtil {
    private static final String LOG_TAG = "XBTSdk";
    /**
     * Static, so one call to setIsDebugMode affects every caller in the process. It starts false.
     */
    private static boolean isDebugMode = false;

    public static void d(String msg) {
        if(isDebugMode) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(LOG_TAG, msg);
    }

    public static void i(String msg) {
        if(isDebugMode) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void setIsDebugMode(boolean isDebugMode) {
        XBTLogUtil.isDebugMode = isDebugMode;
    }

    public static void w(String msg) {
        Log.w(LOG_TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(LOG_TAG, msg, tr);
    }

    /**
     * The tagged overloads use the caller's tag instead of "XBTSdk" but follow the same debug
     * gating.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        if(isDebugMode) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if(isDebugMode) {
            Log.i(tag, msg);
        }
    }
}
