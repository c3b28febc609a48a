// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// The outcome of a sign-in: the user, the provider's profile and the credential.
package com.google.firebase.auth;

public final class AuthResult {
    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;
    private final AuthCredential credential;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo, AuthCredential credential) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
        this.credential = credential;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}
