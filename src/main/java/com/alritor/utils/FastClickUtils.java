/*
 * Rejects repeat clicks: isFastClick returns true within 2000 ms of the last accepted click, and
 * only accepted clicks (false results) reset that time, so the first call passes.
 */
package com.alritor.utils;

public class FastClickUtils {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }else {
            lastClickTime = curClickTime;
        }
        return flag;
    }
}
