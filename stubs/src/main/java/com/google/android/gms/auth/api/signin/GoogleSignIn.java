// Stand-in for Google Play services legacy Google Sign-In (com.google.android.gms.auth.api.signin): not the real library.
//
// GoogleSignInClient.getSignInIntent() gives the "sign-in screen" Intent (action ACTION_SIGN_IN), which the
// caller starts for a result. It already carries the signed-in user the screen offers:
//   EXTRA_SIGNED_IN  "standin.gms.legacysignin.SIGNED_IN"  true: the user chose this account
//   EXTRA_ID_TOKEN   "standin.gms.legacysignin.ID_TOKEN"   "idtoken-" + the client id of requestIdToken (if asked)
// The screen's answer comes back as the result Intent (a test delivers it, e.g. with
// shadowOf(activity).receiveResult(started, RESULT_OK, new Intent().putExtras(started))), and
// getSignedInAccountFromIntent reads these extras from it. A null Intent, or one without EXTRA_SIGNED_IN,
// means the user backed out: the Task fails with ApiException CommonStatusCodes.CANCELED (16).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "standin.gms.legacysignin.SIGN_IN";
    public static final String EXTRA_SIGNED_IN = "standin.gms.legacysignin.SIGNED_IN";
    public static final String EXTRA_ID_TOKEN = "standin.gms.legacysignin.ID_TOKEN";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.getBooleanExtra(EXTRA_SIGNED_IN, false)) {
            return Tasks.forException(new ApiException(CommonStatusCodes.CANCELED, "sign-in canceled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}
