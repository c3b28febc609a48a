/*
 * Shows and hides a busy indicator: a transparent full-screen window holding a large centered
 * spinner, added straight to the Activity's WindowManager rather than to its view tree. Show and
 * hide both run their work through runOnUiThread, while isShow reads the static state on whatever
 * thread calls it.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * One overlay shared by every caller. The window manager, params and layout are created from the
 * Activity passed and reused until a call passes another Activity, whose window token the params
 * then take anew.
 */
public class ProgressBarUtil {

    /**
     * All three stay null until the first show and are cleared together when a different Activity
     * shows the overlay; hide keeps them for reuse.
     */
    private static WindowManager wm = null;
    private static WindowManager.LayoutParams wmParams = null;
    private static RelativeLayout relativeLayout = null;

    /**
     * Removes the overlay only while it is shown, so a repeat call or a call before any show does
     * nothing. The catch sees errors inside the Runnable only when called on the UI thread, where
     * runOnUiThread runs it at once.
     */
    public static void hideProgressBar(final Activity mActivity) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {if(wm != null && wmParams != null && relativeLayout != null && relativeLayout.isShown()){
                        wm.removeViewImmediate(relativeLayout);;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShow() {
        if (wm != null && wmParams != null && relativeLayout != null && relativeLayout.isShown()) {
            return true;
        }
        return false;
    }

    public static void showProgressBar(final Activity mActivity) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The layout's context is the Activity it was built with; for a different
                    // Activity the old view is detached first so it is not left on the old window.
                    if(relativeLayout != null && relativeLayout.getContext() != mActivity) {
                        if(relativeLayout.isShown()) {
                            wm.removeViewImmediate(relativeLayout);
                        }
                        wm = null;
                        wmParams = null;
                        relativeLayout = null;
                    }
                    if(wm == null) {
                        wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                    }

                    if(wmParams == null) {
                        wmParams = new WindowManager.LayoutParams();
                        wmParams.type = LayoutParams.TYPE_APPLICATION;
                        wmParams.format = PixelFormat.RGBA_8888;
                        wmParams.gravity = Gravity.CENTER;
                        // Not focusable, so key events and input focus stay with the Activity's
                        // own window.
                        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | LayoutParams.FLAG_TRANSLUCENT_STATUS | LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                        wmParams.width = LayoutParams.MATCH_PARENT;
                        wmParams.height = LayoutParams.MATCH_PARENT;
                    }

                    if(relativeLayout == null) {
                        relativeLayout = new RelativeLayout(mActivity);
                        relativeLayout.setClickable(false);
                        relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
                        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                        relativeLayout.setLayoutParams(layoutParam);

                        ProgressBar pb = new ProgressBar(mActivity,null,android.R.attr.progressBarStyleLarge);
                        RelativeLayout.LayoutParams pbParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        pbParam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                        pb.setLayoutParams(pbParam);
                        // A bottom padding of 200 px makes the centered view 200 px taller, so the
                        // spinner drawn above the padding sits about 100 px above screen center.
                        pb.setPadding(0,0, 0, 200);
                        relativeLayout.addView(pb);
                    }

                    // The isShown check stops an already attached layout from being added a second
                    // time.
                    if(wm != null && wmParams != null && relativeLayout != null && !relativeLayout.isShown()) {
                        wm.addView(relativeLayout, wmParams);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
