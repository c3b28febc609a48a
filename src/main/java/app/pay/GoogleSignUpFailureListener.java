/*
 * Falls back to the legacy GoogleSignIn flow when the all-accounts One-Tap request fails or its UI
 * cannot start. It asks for an ID token for the manager's clientId plus the email, then launches
 * the sign-in activity with request code 10008, which GoogleLoginManager.onActivityResult handles.
 */
package app.pay;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.alritor.utils.XBTLogUtil;

public final class GoogleSignUpFailureListener implements OnFailureListener {

    public final GoogleLoginManager googleLogin;

    public GoogleSignUpFailureListener(GoogleLoginManager googleLogin) {
        this.googleLogin = googleLogin;
    }

    @Override
    public void onFailure(Exception e) {
        // 失败，回退到旧版登录流程（Legacy sign-in flow）
        XBTLogUtil.e("Google signUp failed. error: "
                + e.getLocalizedMessage());

        // requestIdToken uses the same clientId as the One-Tap requests, so loginWithGoogleAccount
        // sends the same client_id alongside the token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleLogin.clientId)
                .requestEmail()
                .build();
        GoogleSignInClient googleSignInClient =
                GoogleSignIn.getClient(GoogleLoginManager.activity, gso);
        Intent signInIntent =
                googleSignInClient.getSignInIntent();
        GoogleLoginManager.activity.startActivityForResult(signInIntent, 10008);
    }
}
