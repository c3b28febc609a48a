// Stand-in for Google Play services legacy Google Sign-In (com.google.android.gms.auth.api.signin): not the real library.
// The signed-in account read back from the sign-in screen's result Intent.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
