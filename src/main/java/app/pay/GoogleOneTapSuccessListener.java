/*
 * Opens the One-Tap account picker returned by a successful beginSignIn, so its result comes back
 * to the host activity with request code 10002 and then goes to
 * GoogleLoginManager.onActivityResult.
 */
package app.pay;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class GoogleOneTapSuccessListener implements OnSuccessListener<BeginSignInResult> {

    public final GoogleLoginManager googleLogin;

    public GoogleOneTapSuccessListener(GoogleLoginManager googleLogin) {
        this.googleLogin = googleLogin;
    }

    @Override
    public void onSuccess(BeginSignInResult result) {
        // Google登录后，拉起登录框之前，需要隐藏界面。
        if (ProgressBarUtil.isShow())
            ProgressBarUtil.hideProgressBar(GoogleLoginManager.activity);

        try {
            // If the IntentSender cannot start, the attempt ends here with code 1 and the string
            // google, without falling back to another flow.
            GoogleLoginManager.activity.startIntentSenderForResult(
                    result.getPendingIntent().getIntentSender(),
                    10002,
                    null, 0, 0, 0);
        } catch (Exception e) {
            XBTLogUtil.e("Couldn't start One Tap UI: "
                    + e.getLocalizedMessage());

            XBTConfig.IS_LOGGING_IN = false;
            if (null != googleLogin.listener) {
                googleLogin.listener.handleGoogleResult(
                        1,
                        "google");
            }
        }
    }
}
