/*
 * Reads a status code from a JSON reply and hands the code and the full reply to a
 * GooglePreRegistrationResultHandler, then logs the game id.
 */
package account;

import app.pay.GooglePreRegistrationResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePreRegistrationCallback implements ResponseCallback {
    public final GooglePreRegistrationResultHandler listener;
    public GooglePreRegistrationCallback(GooglePreRegistrationResultHandler listener){
        this.listener = listener;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        try {
            int code;
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                // With no "code" key the handler still runs, and it receives -1002.
                code = -1002;
            }
            this.listener.handleGooglePayResult(code, jsObj);
            XBTLogUtil.d("getOrder Success : sendGooglePaySuccess = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // A non-integer code lands here before the handler call, so neither the handler nor
            // the log line runs.
            e.printStackTrace();
        }
    }
}
