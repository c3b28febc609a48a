/*
 * Processes the reply to an email registration. It hides the progress bar and reads code, msg and
 * the "isLimitReg" flag. When the flag is set, it stops after a toast. On code 1 it sets the user
 * type and finishes through AccountApi.handleLoginResponse with the stored password. Any other
 * code logs an "sdk_register_fail" event, shows msg as a toast and reports the code, with null
 * data, to the register listener.
 */
package account;

import android.app.Activity;

import app.dialog.RegisterEmailListener;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterEmailCallback implements ResponseCallback {
    public final String password;
    public final Activity activity;
    public RegisterEmailCallback(Activity activity, String email, String password){
        this.password = password;
        this.activity = activity;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("RegisterEmail, jsObj = " + jsObj.toString());

        int code = -100000000;
        // The progress bar is hidden before parsing, so it goes away on every outcome, including a
        // parse failure.
        ProgressBarUtil.hideProgressBar(this.activity);
        LoginCallback registerEmailListener = XBTConfig.getRegisterEmailListener();
        // msg is declared outside the try so the catch block can show a server message that was
        // already read before the failure.
        String msg = null;

        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }

            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            } else {
                msg = "";
            }
            boolean isLimitReg = false;
            // optBoolean gives false for a value that is neither a boolean nor the text "true" or
            // "false".
            if (jsObj.has("isLimitReg")){
                isLimitReg = jsObj.optBoolean("isLimitReg");
            }
            // The limit flag takes priority over the code. Even with code 1, this path ends with
            // only a toast: no login handling and no listener call.
            if (isLimitReg){
                AccountApi.showToastIfNotEmpty(msg);
                return;
            }
            if (code == 1) {

                // The user type is set to 1 before the login handling runs.
                XBTConfig.XB_USER_TYPE = 1;
                AccountApi.handleLoginResponse(jsObj, this.activity, this.password, registerEmailListener);
            } else {
                AccountApi.sendEventLog("sdk_register_fail", null, "email", null);
                AccountApi.showToastIfNotEmpty(msg);

                // The shared listener is cast to RegisterEmailListener. On failure it receives the
                // code with null data.
                if (registerEmailListener != null) {
                    ((RegisterEmailListener) registerEmailListener).onResult(code, null);
                }
            }
        } catch (JSONException e) {
            AccountApi.sendEventLog("sdk_register_fail", null, "email", null);

            if (registerEmailListener != null) {
                ((RegisterEmailListener) registerEmailListener).onResult(-1003, null);

                // msg holds the server text here only if the failure came after it was read.
                // Otherwise the generic text with the code is shown. For example, when getInt
                // fails, the toast ends with ", code: -100000000".
                if (msg != null && !msg.equals("")) {
                    AccountApi.showToastIfNotEmpty(msg);
                } else {
                    String errmsg = ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror");
                    AccountApi.showToastIfNotEmpty(errmsg + ", code: " + code);
                }
            }
            e.printStackTrace();
        }
    }
}
