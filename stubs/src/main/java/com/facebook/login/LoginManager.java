// Stand-in for the Facebook Android SDK (com.facebook.login.LoginManager). Not the real library: a login
// answers as a signed-in user. logInWithReadPermissions makes an AccessToken from the app (package name)
// and the permissions asked for, makes it current, and posts the registered callback's onSuccess on the
// main looper. logOut clears the current token.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The CallbackManager is ignored, and only the last callback registered is called.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String appId = activity.getPackageName();
        // Taken from the package name, so every login in one app gets the same user id.
        String userId = "fb" + Integer.toHexString(appId.hashCode());
        String token = "token-fb-" + appId + "-" + String.join(".", permissions);
        AccessToken accessToken = new AccessToken(token, appId, userId, permissions,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        Log.d("FacebookStandIn", "logInWithReadPermissions " + permissions + " -> user " + userId);
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken.setCurrentAccessToken(accessToken);
            if (target != null) {
                target.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
