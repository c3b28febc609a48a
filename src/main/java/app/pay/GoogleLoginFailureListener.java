/*
 * Handles a failed first One-Tap sign-in by ending the logging-in state and sending a second
 * One-Tap request that lists every account on the device, not only those already authorized. If
 * that request succeeds, GoogleSignUpSuccessListener opens its UI with request code 10003. If it
 * fails, GoogleSignUpFailureListener falls back to the legacy sign-in flow.
 */
package app.pay;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.tasks.OnFailureListener;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class GoogleLoginFailureListener implements OnFailureListener {

    public final GoogleLoginManager googleLogin;

    public GoogleLoginFailureListener(GoogleLoginManager googleLogin) {
        this.googleLogin = googleLogin;
    }

    @Override
    public void onFailure(Exception e) {
        if (ProgressBarUtil.isShow())
            ProgressBarUtil.hideProgressBar(GoogleLoginManager.activity);

        XBTConfig.IS_LOGGING_IN = false;
        XBTLogUtil.e(
                "Google login failed. error: "
                + e.getLocalizedMessage());

        // Replaces the manager's client, so onActivityResult later reads the 10003 credential with
        // this same client.
        googleLogin.signInClient = Identity.getSignInClient(GoogleLoginManager.activity);
        BeginSignInRequest signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                .setServerClientId(googleLogin.clientId)
                                // Show all accounts on the device.
                                .setFilterByAuthorizedAccounts(false)
                                .build())
                .build();


        googleLogin.signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener(GoogleLoginManager.activity, new GoogleSignUpSuccessListener())
                .addOnFailureListener(GoogleLoginManager.activity, new GoogleSignUpFailureListener(googleLogin));
    }
}
