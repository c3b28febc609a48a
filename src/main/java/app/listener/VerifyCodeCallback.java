/*
 * CodeCallback that forwards a send-code result to the bind-email or find-password screen by
 * posting a SendCodeResultRunnable on the host activity's UI thread.
 */
package app.listener;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;

import listeners.CodeCallback;

public final class VerifyCodeCallback implements CodeCallback {
    public final XBTActivityOfBindEmailOrFindPassword activity;
    public VerifyCodeCallback(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        // The runnable changes views, so it is posted to the UI thread whichever thread delivers
        // the result.
        XBTBaseDialog.hostActivity.runOnUiThread(new SendCodeResultRunnable(this, result));
    }
}
