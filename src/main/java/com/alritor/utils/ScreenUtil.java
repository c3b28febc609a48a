/*
 * Reads screen size and density from the context's DisplayMetrics so callers can size views in
 * pixels.
 */
package com.alritor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Converts dp to px, like dip2px.
     */
    public static int toDip(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 1 dp at density 2.625
        // gives 2.625, rounded to 3.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
