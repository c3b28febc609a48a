/*
 * Handles the Graph API /me response that closes both login paths. It lowers the logging-in flag,
 * reads the email and the nested picture.data.url, and serialises them as a UserProfile with Gson.
 * That string is passed through buildTokenJson before the listener is told the result, and a null
 * response object reports -1 with an empty profile.
 */
package app.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.alritor.config.XBTConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.FacebookLoginHandler;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookManager manager;
    public final FacebookLoginHandler listener;

    public FacebookProfileCallback(FacebookManager manager, FacebookLoginHandler listener) {
        this.manager = manager;
        this.listener = listener;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        String json = "";
        XBTConfig.IS_LOGGING_IN = false;
        if (object != null) {
            String picture = object.optString("picture");
            String pictureUrl = "";
            try {
                // picture arrives as a nested object, so it is read as a string and reparsed
                // twice. If it is missing, optString yields "", the parse throws, and pictureUrl
                // stays empty.
                String pictureData = new JSONObject(picture).optString("data");
                pictureUrl = new JSONObject(pictureData).optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserProfile profile = new UserProfile();
            profile.email = object.optString("email");
            profile.picture = pictureUrl;
            try {
                Gson gson = new Gson();
                json = gson.toJson(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Code 1 is sent whenever a profile object came back, even if buildTokenJson finds no
            // token and sets ErrorCode to false.
            listener.handleFacebookResult(1, FacebookManager.buildTokenJson(json));
        } else {
            listener.handleFacebookResult(-1, FacebookManager.buildTokenJson(""));
        }
    }
}
