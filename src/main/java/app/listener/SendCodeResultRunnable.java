/*
 * UI-thread step that applies the send-verification-code result to the bind-email or find-password
 * screen. It always hides the progress bar first. On success it starts a 60-second lockout driven
 * by the screen's countdown handler, and on failure it re-enables the email field and the send
 * button.
 */
package app.listener;

import android.app.Activity;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;

import account.AccountApi;

public final class SendCodeResultRunnable implements Runnable{
    public final VerifyCodeCallback callback;
    public final int code;

    public SendCodeResultRunnable(VerifyCodeCallback callback, int result) {
        this.callback = callback;
        this.code = result;
    }

    @Override
    public final void run() {
        ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        // Only a result of exactly 1 counts as success; any other value takes the failure branch.
        if (code == 1) {
            Activity hostActivity = XBTBaseDialog.hostActivity;
            AccountApi.showToast(ResourcesUtil.getStringFormResouse(hostActivity,
                    "xb_send_verification_code_success"));
            callback.activity.countdownSeconds = 60;
            callback.activity.emailEdit.setEnabled(false);
            callback.activity.sendCodeText.setClickable(false);
            callback.activity.sendCodeText.setBackgroundResource(
                    ResourcesUtil.getDrawableId(hostActivity, "xbt_allow_click_no"));
            // The empty message 0 is sent only after countdownSeconds is set to 60 and the field
            // and button are locked, so the handler starts from that value with input already
            // disabled.
            callback.activity.countdownHandler.sendEmptyMessage(0);
        } else {
            callback.activity.emailEdit.setEnabled(true);
            callback.activity.sendCodeText.setClickable(true);
        }
    }
}
