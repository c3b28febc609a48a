/*
 * Takes the reply to the age-appropriate config request, defaults a missing "code" to -1002, and
 * passes the code and the reply to AgeWindowInitHelper.handleSdkInit.
 */
package account;

import app.pelletro.AgeWindowInitHelper;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AgeConfigCallback implements ResponseCallback {


    /**
     * The helper argument is not stored; the static handleSdkInit is called instead.
     */
    public AgeConfigCallback(AgeWindowInitHelper myAgeWindowInitHelper) {

    }

    @Override
    public final void callBack(JSONObject jsObj) {
        try {
            int code;
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }
            AgeWindowInitHelper.handleSdkInit(code, jsObj);
            XBTLogUtil.d("getAgeAppropriateConfig Success : gameID = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // A JSONException is only printed, so the success log is skipped and nothing else is
            // notified.
            e.printStackTrace();
        }
    }

}
