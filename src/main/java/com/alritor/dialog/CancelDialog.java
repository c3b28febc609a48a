/*
 * Asks the user to confirm deleting their platform account. Cancel logs an analytics event and a
 * server event for the current user, then closes the dialog. Confirm closes this dialog and the
 * cancel-account screen and shows the first-login screen. Only when the caller has set accountData
 * does confirm also log the confirm events and pass its text to
 * AccountManagementUtil.accountCancel. Both paths read "uid" from the config's user data, so
 * logged-in user data is required.
 */
package com.alritor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.config.XBTConfig;
import com.alritor.utils.AccountManagementUtil;
import com.alritor.utils.ResourcesUtil;

import analytics.AnalyticsManager;

import account.AccountApi;

import app.account.TextHolder;

public class CancelDialog extends Dialog implements View.OnClickListener {
    public final Button cancelButton;
    public final TextView messageView;
    public final Button confirmButton;
    public final TextView titleView;
    public TextHolder accountData;

    public CancelDialog(Activity activity) {
        // Both feature requests come before setContentView, because requesting a window feature
        // after content is set throws.
        super(activity, ResourcesUtil.getStyleId(activity, "xb_ProgressDialog"));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourcesUtil.getLayoutId(activity, "xbt_cancel_dialog"));
        // Changes the window attributes in place to center the dialog.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        // The layout's back control is hidden; with back and outside-touch cancellation disabled,
        // the two buttons are the only way to close the dialog.
        LinearLayout backLayout = findViewById(ResourcesUtil.getViewID(activity, "xb_iv_back"));
        backLayout.setVisibility(View.GONE);
        titleView = findViewById(ResourcesUtil.getViewID(activity, "xb_tv_title"));
        titleView.setText(ResourcesUtil.getStringFormResouse(activity,"xb_cancel_account"));
        messageView = findViewById(ResourcesUtil.getViewID(activity, "dialog_message"));

        confirmButton = findViewById(ResourcesUtil.getViewID(activity, "xb_tv_confirm_logout"));
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(ResourcesUtil.getViewID(activity, "cancel"));
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelButton) {
            AnalyticsManager.getInstance().setEvent("delete_account_cancel_click");
            // Needs user data that contains "uid"; its toString() is sent as the open id.
            String mOpenId = XBTConfig.getInstance().getUserData().get("uid").toString();
            AccountApi.sendEventLog("delete_account_cancel_click",mOpenId, null, null);

            this.dismiss();
        } else if (v == confirmButton) {
            // The screens switch before the deletion request, so navigation happens even when
            // accountData is null and nothing is sent.
            this.dismiss();
            XBTActivityOfCancelPlatformAccount.getInstance().dismiss();
            XBTActivityOfFirstLogin.getInstance().show();
            if (this.accountData != null) {
                AnalyticsManager.getInstance().setEvent("delete_account_confirm_click");
                String mOpenId = XBTConfig.getInstance().getUserData().get("uid").toString();
                AccountApi.sendEventLog("delete_account_confirm_click",mOpenId, null, null);

                TextHolder data = accountData;
                AccountManagementUtil util = new AccountManagementUtil();
                // The text held by accountData is the argument to accountCancel.
                util.accountCancel(data.text);
            }
        }
    }
}
