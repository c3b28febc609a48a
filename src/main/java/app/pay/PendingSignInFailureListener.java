/*
 * Ends a pending sign-in check that failed. It shows the localized "xb_thridloginfail" text, logs
 * the exception, clears XBTConfig.IS_LOGGING_IN and reports code 1 to the stored
 * AppleLoginHandler.
 */
package app.pay;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;
import app.login.AppleLoginHandler;

public final class PendingSignInFailureListener implements OnFailureListener {
    public final Activity activity;
    public final AppleLoginHandler loginCallback;

    public PendingSignInFailureListener(Activity activity, AppleLoginHandler loginCallback) {
        this.activity = activity;
        this.loginCallback = loginCallback;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        Activity activity = this.activity;
        AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(activity, "xb_thridloginfail"));
        XBTLogUtil.w(String.format("checkPending:onFailure, msg: %s", e));
        // Cleared before the handler runs, so the flag is already false when handleAppleResult is
        // called.
        XBTConfig.IS_LOGGING_IN = false;
        // The handler gets the same text that was logged just above.
        this.loginCallback.handleAppleResult(1, String.format("checkPending:onFailure, msg: %s", e));
    }
}
