// Stand-in for the ONE store GAA sign-in SDK (com.gaa.sdk.auth): not the real library.
// The user is signed in to the stand-in store and the store app is up to date, so silentSignIn and
// launchSignInFlow answer with a successful SignInResult (code 0), and launchUpdateOrInstallFlow answers
// code 0 ("already up to date"); every answer is posted on the main looper.
// Test-only hook: setTestSilentSignInFails(true) makes silentSignIn answer a failure (code 10, the user has to
// sign in), as on a device where the store holds no sign-in yet, so a test can walk the caller's fallback.
package com.gaa.sdk.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gaa.sdk.base.ResultListener;

public final class GaaSignInClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean testSilentSignInFails;

    /** Test-only: silentSignIn fails (code 10) while set. */
    public static void setTestSilentSignInFails(boolean fails) {
        testSilentSignInFails = fails;
    }

    private GaaSignInClient() {
    }

    public static GaaSignInClient getClient(Activity activity) {
        return new GaaSignInClient();
    }

    public void silentSignIn(OnAuthListener listener) {
        if (testSilentSignInFails) {
            mainHandler.post(() -> listener.onResponse(new SignInResult(10, "sign-in needed")));
            return;
        }
        mainHandler.post(() -> listener.onResponse(new SignInResult(0, "signed in")));
    }

    public void launchSignInFlow(Activity activity, OnAuthListener listener) {
        mainHandler.post(() -> listener.onResponse(new SignInResult(0, "signed in")));
    }

    public void launchUpdateOrInstallFlow(Activity activity, ResultListener listener) {
        mainHandler.post(() -> listener.onResponse(0, "store app already up to date"));
    }
}
