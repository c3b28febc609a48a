/*
 * Reads "code" from the purchase reply, using -1002 if it is missing, and passes it with the reply
 * to the SamsungPurchaseHandler given at construction. The log line after it runs for every code.
 */
package account;

import app.pay.SamsungPurchaseHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungPayCallback implements ResponseCallback {

    public final SamsungPurchaseHandler handler;

    public SamsungPayCallback(SamsungPurchaseHandler handler) {
        this.handler = handler;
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
            handler.onPurchaseFinished(code, jsObj);
            XBTLogUtil.d("getOrder Success : sendSamsungPaySuccess = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // Printed only, so onPurchaseFinished is never called for this reply and no result is
            // reported.
            e.printStackTrace();
        }
    }
}
