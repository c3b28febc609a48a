// Stand-in for the ONE store GAA sign-in SDK (com.gaa.sdk.auth): not the real library.
// The user is signed in to the stand-in store and the store app is up to date, so silentSignIn and
// launchSignInFlow answer with a successful SignInResult (code 0), and launchUpdateOrInstallFlow answers
// code 0 ("already up to date"); every answer is posted on the main looper.
package com.gaa.sdk.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gaa.sdk.base.ResultListener;

public final class GaaSignInClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GaaSignInClient() {
    }

    public static GaaSignInClient getClient(Activity activity) {
        return new GaaSignInClient();
    }

    public void silentSignIn(OnAuthListener listener) {
        mainHandler.post(() -> listener.onResponse(new SignInResult(0, "signed in")));
    }

    public void launchSignInFlow(Activity activity, OnAuthListener listener) {
        mainHandler.post(() -> listener.onResponse(new SignInResult(0, "signed in")));
    }

    public void launchUpdateOrInstallFlow(Activity activity, ResultListener listener) {
        mainHandler.post(() -> listener.onResponse(0, "store app already up to date"));
    }
}
