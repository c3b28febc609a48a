/*
 * Passes a pay-order response to a GooglePayResultHandler. It takes the integer code out of the
 * JSON, hands it to the handler together with the whole response, and then logs the game id.
 */
package account;

import android.util.Log;

import app.pay.GooglePayResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the Google pay order response and its code to the handler.
 */
public final class GooglePayCallback implements ResponseCallback {

    public final GooglePayResultHandler handler;

    public GooglePayCallback(GooglePayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        Log.d("TAG", "getGoogleGamePay,jsObj：" + jsObj);
        try {
            int code;
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                // -1002 is passed on when the response has no code.
                code = -1002;
            }
            // The handler gets the full response, so any order data it needs must be read from
            // jsObj. This class keeps nothing but the handler.
            handler.handleGooglePayResult(code, jsObj);
            XBTLogUtil.d("getOrder Success : sendGooglePaySuccess = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
