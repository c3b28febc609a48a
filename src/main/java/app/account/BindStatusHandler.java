/*
 * Turns a bind-status message into a result callback carrying the user id and a 0 or 1 is_bind
 * flag, and records on the shared PlatformManager whether binding is still allowed.
 */
package app.account;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindStatusHandler {
    public final PlatformManager controller;

    public BindStatusHandler(PlatformManager controller) {
        this.controller = controller;
    }

    /**
     * Reports bind state. An is_bind of 1 sends result 35 and clears canBind; any other value
     * sends 36 and sets it.
     */
    public final void onBindStatus(JSONObject message) {
        try {
            JSONObject data = message.optJSONObject("data");
            JSONObject data2 = new JSONObject();
            data2.put("userid", XBTConfig.getInstance().getUserData().get("uid").toString());
            // Missing data, a missing key or any value other than 1 all take the unbound path; a
            // non-integer is_bind makes getInt throw, which surfaces as a RuntimeException.
            if (data != null && data.has("is_bind") && data.getInt("is_bind") == 1) {
                data2.put("is_bind", 1);
                controller.canBind = false;
                XBTSdk.getInstance().getResultCallback().onResult(35, data2);
                return;
            }
            data2.put("is_bind", 0);
            controller.canBind = true;
            XBTSdk.getInstance().getResultCallback().onResult(36, data2);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
