/*
 * Keeps one OrientationEventListener for the whole process, created lazily under the class lock in
 * getInstance and never replaced, so every caller shares the same sensor callback and the same
 * single listener slot. A new listener overwrites the previous one, and the sensor delivers
 * nothing until the inherited enable() is called, which this class never does.
 */
package com.alritor.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * One orientation sensor listener for the app; it hands each new angle to the listener set last.
 */
public class ScreenOrientationUtils extends OrientationEventListener {
    private static ScreenOrientationUtils instance;
    private OnOrientationChangeListener listener;

    public interface OnOrientationChangeListener {
        void onOrientationChanged(int degrees);
    }

    private ScreenOrientationUtils(Context context) {
        super(context);
    }

    public static synchronized ScreenOrientationUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the singleton never
            // keeps an Activity alive; the context passed on the first call wins and later ones
            // are ignored.
            instance = new ScreenOrientationUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding while the sensor keeps running
     * if it was enabled.
     */
    public void setOnOrientationChangedListener(OnOrientationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The angle is passed on unchanged, including ORIENTATION_UNKNOWN (-1), which the platform
     * reports when the device lies flat.
     */
    @Override
    public void onOrientationChanged(int degrees) {
        if (listener != null) {
            listener.onOrientationChanged(degrees);
        }
    }
}
