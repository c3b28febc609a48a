/*
 * Handles the action button on the bind-email or find-password screen. It picks the flow from
 * xActivity.type and ignores rapid repeat taps via FastClickUtils.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.FastClickUtils;

import app.pelletro.FloatWindowManager;

public final class BindEmailActionClickListener implements View.OnClickListener {
    private final XBTActivityOfBindEmailOrFindPassword xActivity;

    public BindEmailActionClickListener(XBTActivityOfBindEmailOrFindPassword activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Only the reset_pwd and bind_email values do anything, and type must be non-null. Any
        // other value leaves the tap without effect.
        if (this.xActivity.type.equals("reset_pwd")) {
            XBTBaseDialog.dismissDialogByType(3);
            XBTBaseDialog.runUiAction(4);
        } else if (this.xActivity.type.equals("bind_email")) {
            // The floating window is initialised and shown only when XBTConfig.review is 0. The UI
            // action runs before dialog type 9 is dismissed.
            if (XBTConfig.review == 0) {
                FloatWindowManager.getInstance().init(XBTBaseDialog.hostActivity);
                FloatWindowManager.getInstance().show();
            }
            XBTBaseDialog.runUiAction(10);

            XBTBaseDialog.dismissDialogByType(9);
        }
    }
}
