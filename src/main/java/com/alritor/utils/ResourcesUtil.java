/*
 * Every id lookup goes through getId with a type string. getStringFormResouse builds on
 * getStringId, and the Activity is kept in a static slot filled by setMainActivity.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Looks resources up by name in the app's own package, and holds the game's main activity.
 */
public class ResourcesUtil {
    /**
     * Static, so the activity stays referenced until it is replaced or set to null.
     */
    private static Activity mainActivity;

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource with that name and type exists, so callers get
        // 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static String getStringFormResouse(Context context, String name) {
        // An unknown name yields id 0, and getString(0) throws Resources.NotFoundException.
        return context.getResources().getString(getStringId(context, name));
    }
}
