/*
 * Routes every overload through showMessage(Context, String), which shows a short toast at once
 * when called on the main looper and otherwise posts the same work to it.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts. Callers on other threads (network callbacks) get the toast posted to the
 * main thread.
 */
public class ToastUtil {

    public static void showToast(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showMessage(Context context, int resId) {
        // The string is resolved on the calling thread before any post, so an unknown resId throws
        // in the caller rather than later on the main thread.
        showMessage(context, context.getString(resId));
    }

    public static void showMessage(final Context context, final String message) {
        // Compares loopers rather than threads, so a background thread that has its own looper is
        // still posted to the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // The posted Runnable holds the context until it runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
