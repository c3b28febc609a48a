/*
 * Provides a modal tips dialog whose views and callback are static fields, so callers such as
 * AgeAppropriateFloatView fill in the title, content and callback right after constructing it.
 * Confirming dismisses and clears the shared instance and re-enables the view held in callback.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritor.utils.ResourcesUtil;

import app.pelletro.BackKeyListener;
import app.pelletro.FloatViewHolder;

public class XBTLimitsTipsDialog extends Dialog implements View.OnClickListener {
    public static XBTLimitsTipsDialog instance = null;

    /**
     * These static fields are reassigned by each construction, so they point to the views of the
     * most recently built dialog.
     */
    public static Button sureButton;
    public static FloatViewHolder callback;

    public static TextView titleView;
    public static TextView contentView;

    public XBTLimitsTipsDialog(Activity activity) {
        super(activity, ResourcesUtil.getStyleId(activity, "DcSdk_ProgressDialog"));
        setContentView(ResourcesUtil.getLayoutId(activity, "xbt_sdk_limits_tips_dialog"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        contentView = (TextView) findViewById(ResourcesUtil.getViewID(activity, "dialog_message"));
        titleView = findViewById(ResourcesUtil.getViewID(activity, "tv_logo"));
        sureButton = findViewById(ResourcesUtil.getViewID(activity, "sure"));
        sureButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Back-key handling goes to BackKeyListener; with cancellation disabled, the sure button
        // is the dialog's only close path here.
        setOnKeyListener(new BackKeyListener());
    }

    @Override
    public final void onClick(View v) {
        // 确定
        if (v.getId() == sureButton.getId()) {
            FloatViewHolder floatViewHolder = callback;
            // Without a callback, sure does nothing and the dialog stays open.
            if (floatViewHolder != null) {
                if (instance != null){
                    instance.dismiss();
                    // Cleared so that the next caller builds a fresh dialog and its static views.
                    instance = null;
                }
                floatViewHolder.view.setClickable(true);
            }
        }
    }
}
