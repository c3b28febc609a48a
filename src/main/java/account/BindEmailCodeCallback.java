/*
 * Handles the server's reply to a request for an email-binding code. It reads "code" and "msg"
 * from the JSON and passes the code to the listener kept in the shared config. When the code is
 * anything other than 1, it also shows msg as a toast.
 */
package account;

import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.CodeCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindEmailCodeCallback implements ResponseCallback {
    public BindEmailCodeCallback() {
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("getBindEmailCode = " + jsObj.toString());

        // This starting value survives only if getInt throws, for example when "code" holds text
        // that is not a number, so the error toast then ends with ", code: -100000000".
        int code = -100000000;
        // The listener is read before the try so the catch block can report to it. It may be null,
        // and every call on it is guarded.
        CodeCallback getEmailCodeListener = XBTConfig.getBindEmailCodeListener();

        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }

            String msg = "";
            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            }

            // Both branches report the same code. Only the failure branch also shows the server
            // message.
            if (code == 1) {
                if (getEmailCodeListener != null) {
                    getEmailCodeListener.onResult(code);
                }
            } else {
                if (getEmailCodeListener != null) {
                    getEmailCodeListener.onResult(code);
                }
                AccountApi.showToastIfNotEmpty(msg);
            }

        } catch (JSONException e) {
            // On a parse failure the listener gets -1003 and a localized "xb_unknownerror" toast
            // is shown. With no listener registered, nothing is reported and no toast appears.
            if (getEmailCodeListener != null) {
                getEmailCodeListener.onResult(-1003);
                String errmsg = ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror");
                AccountApi.showToastIfNotEmpty(errmsg + ", code: " + code);
            }
            e.printStackTrace();
        }
    }
}
