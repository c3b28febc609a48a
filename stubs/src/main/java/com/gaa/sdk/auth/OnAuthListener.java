// Stand-in for the ONE store GAA sign-in SDK (com.gaa.sdk.auth): not the real library.
// Gets the outcome of a sign-in.
package com.gaa.sdk.auth;

public interface OnAuthListener {
    void onResponse(SignInResult signInResult);
}
