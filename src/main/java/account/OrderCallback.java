/*
 * Handles the server's order response for the order listener in the shared config, which is cast
 * to PayOrderCallback. On code 1 the listener gets the "data" object. On any other code it gets
 * null and msg is shown as a toast. A parse failure reports -1003 with a generic error toast.
 */
package account;

import app.account.PayOrderCallback;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.OrderListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderCallback implements ResponseCallback {
    public OrderCallback() {
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("getorder = " + jsObj.toString());
        // This value is kept only when getInt throws, and it then appears in the error toast.
        int code = -100000000;
        OrderListener getOrderListener = XBTConfig.getOrderListener();

        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }

            // msg stays null when the key is absent and is passed to showToastIfNotEmpty as it is.
            String msg = null;
            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            }

            if (code == 1) {
                if (getOrderListener != null) {
                    // optJSONObject returns null when "data" is missing or is not an object, so
                    // the listener can receive code 1 with null data.
                    JSONObject jData = jsObj.optJSONObject("data");
                    ((PayOrderCallback) getOrderListener).onOrderResult(code, jData);
                }
            } else {
                // 操作失败，显示错误信息
                AccountApi.showToastIfNotEmpty(msg);
                if (getOrderListener != null) {
                    ((PayOrderCallback) getOrderListener).onOrderResult(code, null);
                }
            }
        } catch (JSONException e) {
            // On the parse failure path, both the -1003 report and the generic toast depend on a
            // listener being registered.
            if (getOrderListener != null) {
                ((PayOrderCallback) getOrderListener).onOrderResult(-1003, null);
                String errmsg = ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror");
                AccountApi.showToastIfNotEmpty(errmsg + ", code: " + code);
            }
            e.printStackTrace();
        }
    }
}
