/*
 * Extracts "code" from a purchase reply, using -1002 when the key is absent, and forwards the code
 * and the full reply to the handler given at construction. The success log is written after that
 * call even for failure codes.
 */
package account;

import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class HuaweiPayCallback implements ResponseCallback {

    /**
     * Written with its full name because this class has the same simple name.
     */
    public final app.pay.HuaweiPayCallback handler;

    public HuaweiPayCallback(app.pay.HuaweiPayCallback handler) {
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
            handler.handlePurchaseResult(code, jsObj);
            XBTLogUtil.d("getOrder Success : sendHuaweiGamePaySuccess = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // Printed only, so the handler gets no result for this reply.
            e.printStackTrace();
        }
    }
}
