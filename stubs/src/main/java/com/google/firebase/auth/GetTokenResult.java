// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// A Firebase ID token.
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
