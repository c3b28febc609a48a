/*
 * Asks the player to confirm closing the floating window. Cancel only dismisses this dialog.
 * Confirm needs a FloatDialogHolder in callback: it stops the window's animations, removes its
 * views when the window is showing, clears the showing flag, locks the window and dismisses the
 * holder's dialog.
 */
package com.alritor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.Button;

import com.alritor.utils.ResourcesUtil;

import app.pelletro.FloatDialogHolder;
import app.pelletro.FloatWindowManager;

/**
 * Confirmation for closing the floating window. Confirm removes it and locks it.
 */
public class XBTCloseFloatWindowDialog extends Dialog implements View.OnClickListener {
    public final Button cancelButton;
    public final Button sureButton;

    /**
     * Assigned after construction. While it is null, pressing confirm does nothing and the dialog
     * stays open.
     */
    public FloatDialogHolder callback;
    public XBTCloseFloatWindowDialog(Context context) {
        // Style and layout are looked up by resource name at run time, so those names must exist
        // in the app package.
        super(context, ResourcesUtil.getStyleId(context,"xb_ProgressDialog"));
        setContentView(ResourcesUtil.getLayoutId(context,"xbt_tips_dialog_v6"));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        cancelButton = findViewById(ResourcesUtil.getViewID(context,"xbt_btn_dialog_cancel"));
        sureButton = findViewById(ResourcesUtil.getViewID(context,"xbt_btn_dialog_sure"));

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Identity checks against the two stored buttons; clicks from any other view are ignored.
        if (v == cancelButton) {
            dismiss();
        } else if (v == sureButton) {
            // Read once into a local, so the whole branch uses the same holder even if callback is
            // reassigned.
            FloatDialogHolder floatDialogHolder = callback;
            if (floatDialogHolder != null) {
                FloatWindowManager floatWindowManager = floatDialogHolder.controller;
                // Views are removed only while the window is showing, since removing a view that
                // is not attached throws.
                if (floatWindowManager.isShowing.get()) {
                    floatWindowManager.cancelAnimations();
                    ViewManager viewManager = floatWindowManager.windowManager;
                    if (viewManager != null) {
                        // The delete view is removed before the float view itself.
                        viewManager.removeView(floatWindowManager.deleteView);
                        floatWindowManager.windowManager.removeView(floatWindowManager.floatView);
                    }
                    // Cleared even when no window manager is set, so later code treats the window
                    // as hidden.
                    floatWindowManager.isShowing.set(false);
                }
                // Locks the window whether or not it was showing.
                floatWindowManager.isLocked = true;
                // Closes through the holder's dialog reference rather than by calling this
                // dialog's dismiss.
                floatDialogHolder.dialog.dismiss();
            }
        }
    }
}
