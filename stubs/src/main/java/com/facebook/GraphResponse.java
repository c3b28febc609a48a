// Stand-in for the Facebook Android SDK (com.facebook.GraphResponse). Not the real library: carries the
// JSON object that the stand-in GraphRequest built.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
