/*
 * Handles a failed Firebase provider sign-in task. It logs the exception, clears the global
 * logging-in flag, and then forwards the same failure text to the login handler with result code
 * 2.
 */
package app.pay;

import com.google.android.gms.tasks.OnFailureListener;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import app.login.AppleLoginHandler;

public final class ActivitySignInFailureListener implements OnFailureListener {
    public final AppleLoginHandler loginCallback;

    public ActivitySignInFailureListener(AppleLoginHandler appleLoginHandler) {
        this.loginCallback = appleLoginHandler;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        XBTLogUtil.w(String.format("activitySignIn:onFailure, msg: %s", e));
        // Reset before the handler runs, so the flag is already false when the handler reacts to
        // the failure.
        XBTConfig.IS_LOGGING_IN = false;
        this.loginCallback.handleAppleResult(2, String.format("activitySignIn:onFailure, msg: %s", e));
    }
}
