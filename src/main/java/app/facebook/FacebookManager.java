/*
 * Runs Facebook sign-in. init stores the activity, creates the CallbackManager and marks the
 * manager ready. login then either reuses a live access token and asks the Graph API for the
 * user's profile directly, or starts the SDK login flow, whose outcome passes through
 * FacebookLoginCallback and LoginResultHandler. Both paths end in FacebookProfileCallback, which
 * reports to the FacebookLoginHandler with a JSON string built by buildTokenJson.
 * XBTConfig.IS_LOGGING_IN is raised in login and lowered by the callbacks.
 */
package app.facebook;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.alritor.config.XBTConfig;

import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.FacebookLoginHandler;

public final class FacebookManager extends BaseLoginManager
{
    /**
     * Stays false until init runs; before that, login returns without starting anything.
     */
    public Boolean initialized = false;

    /**
     * Static, so the activity last passed to init is shared by every instance and is the one the
     * login UI is started from.
     */
    public static Activity activity;

    public static FacebookManager instance = null;

    /**
     * Collects results for the SDK login flow; it is created in init and recreated in login if it
     * is still null.
     */
    public CallbackManager callbackManager;

    private SharePhotoHandler sharePhotoHandler = new SharePhotoHandler(this);

    /**
     * Wraps the current access token and the given profile JSON into one object. ErrorCode is true
     * only when a token exists and all four fields were stored. With no token the result is just
     * {"ErrorCode":false}, and null is returned only if storing that flag itself fails.
     */
    public static String buildTokenJson(String profileJson)
    {
        JSONObject object = new JSONObject();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            try
            {
                object.put("ErrorCode", false);
                return object.toString();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        try
        {
            object.put("appID", token.getApplicationId());
            object.put("userID", token.getUserId());
            object.put("tokenString", token.getToken());
            object.put("fb_private", profileJson);

            object.put("ErrorCode", true);
        }
        catch (JSONException e)
        {
            // The put that failed may leave some fields already stored, so ErrorCode is set to
            // false to mark the partly filled object as failed.
            try
            {
                object.put("ErrorCode", false);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        Log.d("XBTSdk", "buildTokenJson, ErrorCode: " + object.opt("ErrorCode"));
        return object.toString();
    }

    public void init(Activity context)
    {
        activity = context;
        callbackManager = CallbackManager.Factory.create();
        initialized = true;
        // Logs a Base64 SHA digest of each signing certificate, the key hash Facebook login is
        // configured with. Any failure here is only printed and does not undo initialization.
        try {
            final PackageManager packageManager = activity.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d("KeyHash:", keyHash);
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void login(FacebookLoginHandler listener)
    {
        // Raised before anything else; FacebookProfileCallback and LoginResultHandler lower it
        // when a result comes back.
        XBTConfig.IS_LOGGING_IN = true;
        if (!initialized) {
            return;
        }
        String permission = "public_profile,user_friends,email";
        String[] permissions = permission.split(",");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // The token is reused only if it exists, has not expired, is non-empty and already grants
        // public_profile, the first requested permission; otherwise a full login runs.
        if ((accessToken != null) &&
                (!accessToken.isExpired()) && (!accessToken.getToken().isEmpty()) &&
                (accessToken.getPermissions().contains(permissions[0])))
        {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(this, listener));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, email, picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
        else
        {
            // A fresh callback is registered on each call. The activity must forward
            // onActivityResult to callbackManager for it to fire.
            LoginResultHandler handler = new LoginResultHandler(this, listener);
            if (this.callbackManager == null) {
                this.callbackManager = CallbackManager.Factory.create();
            }
            FacebookLoginCallback callback = new FacebookLoginCallback(handler);
            LoginManager.getInstance().registerCallback(this.callbackManager, callback);
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
        }
    }
}
