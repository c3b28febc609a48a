// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// The credential a sign-in used; its sign-in method is the provider id.
package com.google.firebase.auth;

public final class AuthCredential {
    private final String signInMethod;

    AuthCredential(String signInMethod) {
        this.signInMethod = signInMethod;
    }

    public String getSignInMethod() {
        return signInMethod;
    }
}
