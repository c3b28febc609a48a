/*
 * Shows a confirm/cancel prompt with localized title and button labels around a message the caller
 * sets. Sure closes this dialog and, when payCallback is set, also dismisses the dialog that the
 * callback holds. Cancel closes only this dialog.
 */
package com.alritor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alritor.utils.ResourcesUtil;

import app.pelletro.DialogHolder;

public class WapPayAlertDialog extends Dialog implements View.OnClickListener {
    public final Button sureButton;
    public final Button cancelButton;
    public final TextView messageView;
    /**
     * Set by the caller after construction; it holds the dialog to close when the user confirms.
     */
    public DialogHolder payCallback;

    public WapPayAlertDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context,"xbt_progress_dialog"));
        setContentView(ResourcesUtil.getLayoutId(context,"xbt_web_dialog"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
		messageView = findViewById(ResourcesUtil.getViewID(context, "dialog_message"));
        TextView titleView = findViewById(ResourcesUtil.getViewID(context, "tv_logo"));
        // setText with a resource id loads the localized string for the current configuration.
        titleView.setText(ResourcesUtil.getStringId(context,"xb_kind_tips"));

        sureButton = findViewById(ResourcesUtil.getViewID(context, "sure"));
        sureButton.setText(ResourcesUtil.getStringId(context,"xb_sure"));
        sureButton.setOnClickListener(this);

        cancelButton = findViewById(ResourcesUtil.getViewID(context, "cancel"));
        cancelButton.setOnClickListener(this);
        cancelButton.setText(ResourcesUtil.getStringId(context,"xb_cancel"));

    }

    @Override
    public final void onClick(View v) {
        // 使用支付
        if (v.getId() == sureButton.getId()) {
            this.dismiss();
            // Without payCallback, only this dialog closes.
            if (payCallback != null) {
                payCallback.dialog.dismiss();
            }
        }
        // 取消支付
        if (v.getId() == cancelButton.getId()) {
            this.dismiss();
        }

    }
}
