// Stand-in for Google Play services legacy Google Sign-In (com.google.android.gms.auth.api.signin): not the real library.
// Gives the sign-in screen's Intent (see GoogleSignIn for its extras).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_SIGNED_IN, true);
        if (options.serverClientId != null) {
            // A made-up ID token from the client id; real ID tokens are issued by Google after
            // sign-in.
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "idtoken-" + options.serverClientId);
        }
        return intent;
    }
}
