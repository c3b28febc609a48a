/*
 * Completes a pending Firebase sign-in: the task's result goes, together with the stored
 * AppleLoginHandler, to FirebaseSignInHelper.notifySignInSuccess.
 */
package app.pay;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.alritor.utils.XBTLogUtil;

import app.login.AppleLoginHandler;

public final class PendingSignInSuccessListener implements OnSuccessListener {
    public final AppleLoginHandler loginCallback;

    public PendingSignInSuccessListener(FirebaseSignInHelper firebaseSignInHelper, AppleLoginHandler appleLoginHandler) {
        this.loginCallback = appleLoginHandler;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the task yields anything other than an AuthResult.
        AuthResult authResult = (AuthResult) obj;
        XBTLogUtil.d("checkPending:onSuccess");
        FirebaseSignInHelper.notifySignInSuccess(authResult, this.loginCallback);
    }
}
