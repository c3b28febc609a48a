/*
 * Turns the outcome code from FacebookLoginCallback into a result for the FacebookLoginHandler.
 * For -1 and 0 the listener is told at once, with token JSON built around an empty profile. For 1
 * the handler fetches the user's profile with the new token and leaves the reply to
 * FacebookProfileCallback.
 */
package app.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.alritor.config.XBTConfig;

import app.login.FacebookLoginHandler;

public final class LoginResultHandler  {

    public final FacebookManager manager;
    public final FacebookLoginHandler listener;

    public LoginResultHandler(FacebookManager manager, FacebookLoginHandler listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void onLoginResult(int result) {
        // Lowered for every code; on success FacebookProfileCallback lowers it again once the
        // profile arrives.
        XBTConfig.IS_LOGGING_IN = false;
        // Any code other than -1, 0 or 1 matches no case, so the listener is never called.
        switch (result) {
            case -1:
                XBTConfig.IS_LOGGING_IN = false;
                listener.handleFacebookResult(-1, FacebookManager.buildTokenJson(""));
                break;
            case 0:
                XBTConfig.IS_LOGGING_IN = false;
                listener.handleFacebookResult(0, FacebookManager.buildTokenJson(""));
                break;
            case 1:
                // Reads the token the SDK made current on success, since the LoginResult is not
                // passed along.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(manager, listener));

                Bundle params = new Bundle();
                params.putString("fields", "id, name, email, picture");
                request.setParameters(params);
                request.executeAsync();
                break;
        }
    }
}
