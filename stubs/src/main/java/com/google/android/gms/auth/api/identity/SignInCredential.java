// Stand-in for Google Play services One Tap sign-in (com.google.android.gms.auth.api.identity): not the real library.
// The signed-in account read back from the account chooser's result Intent.
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {
    private final String id;
    private final String googleIdToken;

    SignInCredential(String id, String googleIdToken) {
        this.id = id;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
