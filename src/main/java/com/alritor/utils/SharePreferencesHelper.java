/*
 * Reads and writes string entries through one shared, stateless instance, with the file name and
 * mode chosen by the caller on each call.
 */
package com.alritor.utils;

import android.content.Context;

/**
 * Reads and writes single string values in a named SharedPreferences file.
 */
public class SharePreferencesHelper {
    private static final SharePreferencesHelper instance = new SharePreferencesHelper();

    public static SharePreferencesHelper getInstance() {
        return instance;
    }

    public void setCommonPreferences(Context context, int mode, String file, String key, String value) {
        // commit() writes to storage synchronously, so the value is already persisted when this
        // method returns.
        context.getSharedPreferences(file, mode).edit().putString(key, value).commit();
    }

    public String getCommonPreferences(Context context, int mode, String file, String key, String defValue) {
        // Returns defValue when the key is absent; a key that holds a non-string value makes
        // getString throw ClassCastException.
        return context.getSharedPreferences(file, mode).getString(key, defValue);
    }
}
