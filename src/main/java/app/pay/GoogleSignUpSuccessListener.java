/*
 * Opens the all-accounts One-Tap UI with request code 10003. If the UI cannot start, the legacy
 * flow runs through the static GoogleLoginManager.instance, which must therefore already be set.
 */
package app.pay;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.alritor.utils.XBTLogUtil;

public final class GoogleSignUpSuccessListener implements OnSuccessListener<BeginSignInResult> {

    @Override
    public void onSuccess(BeginSignInResult result) {
        try {
            GoogleLoginManager.activity.startIntentSenderForResult(
                    result.getPendingIntent().getIntentSender(),
                    10003,
                    null, 0, 0, 0);
        } catch (Exception e) {
            XBTLogUtil.e("Couldn't start One Tap UI: "
                    + e.getLocalizedMessage());
            // The start error is passed on as the fallback trigger and is only logged there.
            new GoogleSignUpFailureListener(GoogleLoginManager.instance).onFailure(e);
        }
    }
}
