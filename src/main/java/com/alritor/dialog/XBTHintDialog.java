/*
 * Asks the user whether to exit the game. Cancel just closes the prompt. When exitCallback is set,
 * Sure closes the callback's dialog, clears the stored user data and tells each registered
 * analytics plugin to exit. It then finishes the controller's activity and kills the process.
 * Without exitCallback the sure button does nothing.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import analytics.AnalyticsPlugin;
import analytics.AnalyticsManager;

import java.util.ArrayList;

import app.account.HintDialogHolder;

public class XBTHintDialog extends Dialog implements View.OnClickListener{
    public final Button sureButton;
    public final Button cancelButton;
    public HintDialogHolder exitCallback;

    public XBTHintDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context,"xb_ProgressDialog"));
        setContentView(ResourcesUtil.getLayoutId(context,"xbt_general_dialog"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView titleView = findViewById(ResourcesUtil.getViewID(context,"xb_tv_dialog_title"));
        TextView messageView = findViewById(ResourcesUtil.getViewID(context,"xb_tv_dialog_message"));
        cancelButton = findViewById(ResourcesUtil.getViewID(context,"xb_btn_dialog_cancel"));
        sureButton = findViewById(ResourcesUtil.getViewID(context,"xb_btn_dialog_sure"));

        // Both drawables are resolved by name and replace the layout's own button backgrounds
        // below.
        Drawable cancel_background = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context,"xbt_blue_btn_bg"));
        Drawable sure_background = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context,"xbt_allow_click_no"));

        titleView.setText(ResourcesUtil.getStringId(context,"xb_exit_game"));
        messageView.setText(ResourcesUtil.getStringId(context,"xb_exit_game_message"));
        cancelButton.setBackground(cancel_background);
        sureButton.setBackground(sure_background);


        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelButton){
            dismiss();
        }else if (v == sureButton){
            // Sure is ignored until the caller sets exitCallback.
            if (exitCallback != null) {
                exitCallback.dialog.dismiss();
                XBTLogUtil.d("onExitGame.");
                // User data is cleared before the plugins are told to exit.
                XBTConfig.getInstance().setUserData(null);
                // The cast needs plugins to be an ArrayList at runtime, or it throws
                // ClassCastException; null entries are logged and skipped.
                ArrayList<AnalyticsPlugin> plugins = (ArrayList<AnalyticsPlugin>) AnalyticsManager.getInstance().plugins;
                for (AnalyticsPlugin plugin : plugins) {
                    if (plugin != null) {
                        plugin.exitSdk();
                        XBTLogUtil.d("XBTAnalyze:exitSdk");
                    } else {
                        XBTLogUtil.d("exitSdk no instance for plugin");
                    }
                }
                Activity activity = exitCallback.controller.activity;
                if (activity != null) {
                    activity.finish();
                }
                // finish() only schedules the activity's teardown, and killProcess ends the
                // process without waiting for it; System.exit(0) follows as a second way out.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
}
