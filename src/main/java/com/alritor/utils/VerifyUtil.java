/*
 * Checks email shape with Android's EMAIL_ADDRESS pattern; null is never valid.
 */
package com.alritor.utils;

import android.util.Patterns;

public class VerifyUtil {

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
