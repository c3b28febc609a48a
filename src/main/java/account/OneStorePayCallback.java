/*
 * Reads "code" from the purchase reply, using -1002 if it is missing, and passes it with the reply
 * to the OneStorePayResultHandler given at construction. The log line after it runs for every
 * code.
 */
package account;

import app.pay.OneStorePayResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneStorePayCallback implements ResponseCallback {

    public final OneStorePayResultHandler handler;

    public OneStorePayCallback(OneStorePayResultHandler handler) {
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
            handler.handlePurchase(code, jsObj);
            XBTLogUtil.d("getOrder Success : sendOneStorePaySuccess = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // Printed only, so the handler is never called for this reply and no result is
            // reported.
            e.printStackTrace();
        }
    }
}
