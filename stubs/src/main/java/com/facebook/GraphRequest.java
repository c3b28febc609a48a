// Stand-in for the Facebook Android SDK (com.facebook.GraphRequest). Not the real library: a "me" request
// answers, on the main looper, with {id, name, email, picture: {data: {url}}} built from the access token it was given
// (null object when there is no token).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Kept but never read, so the answer has the same fields whatever the "fields" parameter asks
     * for.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null) {
                try {
                    me = new JSONObject();
                    me.put("id", accessToken.getUserId());
                    me.put("name", "Facebook User " + accessToken.getUserId());
                    me.put("email", accessToken.getUserId() + "@facebook.example");
                    me.put("picture", new JSONObject().put("data", new JSONObject()
                            .put("url", "https://graph.facebook.example/" + accessToken.getUserId() + "/picture")));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
