/*
 * Shows a non-cancellable loading dialog, shared through a static instance, with an animated
 * loading layout in place of the standard progress UI. showLoading creates the instance on first
 * use, flags it to use the custom layout and shows it. onCreate runs on the first show, swaps in
 * the layout and starts its frame animation. The back key is consumed while the dialog is showing.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

public class AppProgressDialog extends ProgressDialog {
    public final Activity activity;
    /**
     * onCreate reads this once, before the first show, so it must be true before the first show()
     * for the custom layout to be used.
     */
    public boolean useLoadingLayout = false;
    public static AppProgressDialog instance = null;

    public AppProgressDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public static void showLoading(Activity activity) {
        // Later calls reuse the first instance and its activity, even if a different activity is
        // passed.
        if (instance == null) {
            instance = new AppProgressDialog(activity
                    , ResourcesUtil.getStyleId(activity,"xbt_translucent_dialog"));
        }
        if (instance != null) {
            instance.useLoadingLayout = true;
            // The message string is looked up through the SDK's current activity, not the activity
            // passed in.
            instance.setMessage(ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(),"xb_wait"));
            instance.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useLoadingLayout) {
            // The layout is resolved by name and must contain an ImageView named
            // xbt_loading_animation whose drawable is an AnimationDrawable, or the lookup or the
            // cast below fails.
            int layoutId = activity.getResources().getIdentifier(
                    "xbt_pay_loading_dialog", "layout", activity.getPackageName());
            setContentView(layoutId);
            ImageView loadingImageView = findViewById(activity.getResources()
                    .getIdentifier("xbt_loading_animation", "id", activity.getPackageName()));
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView.getDrawable();
            animationDrawable.start();
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // isAllowCancel is a local set to false, so every back press is consumed and logged, while
        // other keys go to the default handling.
        boolean isAllowCancel = false;
        if (keyCode == KeyEvent
                        .KEYCODE_BACK && !isAllowCancel) {
            XBTLogUtil.i("APProgressDialog", "isAllowCancel=" + isAllowCancel);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
