/*
 * Turns a successful Firebase sign-in into a login result for the game. It logs the user,
 * credential and profile, then builds a JSON object with login_type "9", the user's Firebase ID
 * token and uid. It passes that to the handler's handleAppleResult with code 0 and finally clears
 * XBTConfig.IS_LOGGING_IN.
 */
package app.pay;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.AppleLoginHandler;

public final class FirebaseSignInHelper {
    public static FirebaseSignInHelper instance;
    public FirebaseAuth auth;
    public OAuthProvider.Builder providerBuilder = null;

    public static void notifySignInSuccess(AuthResult authResult, AppleLoginHandler callback) {
        XBTLogUtil.d(
                String.format(
                        "activitySignIn:onSuccess: user.getUid: %s, userInfo.getProfile: %s, credential: %s",
                        authResult.getUser().getUid(),
                        authResult.getAdditionalUserInfo().getProfile(),
                        authResult.getCredential().getSignInMethod()
                )
        );

        FirebaseUser user = authResult.getUser();

        JSONObject json = new JSONObject();
        try {
            json.put("login_type", "9");
            json.put(
                    "identityToken",
                    user.getIdToken(false).getResult().getToken()
            );
            json.put(
                    "userID",
                    user.getUid()
            );
        } catch (JSONException e) {
            // A JSON error leaves the method here as an unchecked exception, so neither the
            // handler call nor the flag reset below runs.
            throw new RuntimeException(e);
        }

        callback.handleAppleResult(
                0,
                json.toString()
        );

        // The flag is cleared only after the handler has been called; any exception earlier in the
        // method leaves it set.
        XBTConfig.IS_LOGGING_IN = false;
    }
}
