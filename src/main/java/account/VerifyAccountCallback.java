/*
 * Handles the reply to an account verification. It hides the progress bar, reads code and msg, and
 * on code 1 with a verify listener registered posts an AccountCancelRunnable carrying the response
 * onto the host activity's UI thread. Any other code records a "security_verification_failed"
 * event in analytics and in the event log, tagged with the current user's uid, and then shows msg
 * as a toast.
 */
package account;

import android.app.Activity;

import analytics.AnalyticsManager;
import app.listener.AccountCancelRunnable;
import callback.ResponseCallback;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.ActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyAccountCallback implements ResponseCallback {
    public final Activity activity;

    public VerifyAccountCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("verifyAccount = " + jsObj.toString());

        // This value is kept only if getInt throws, and it then appears in the error toast.
        int code = -100000000;
        ProgressBarUtil.hideProgressBar(this.activity);
        // The listener is never called here. Its presence only gates the success runnable and the
        // error toast.
        ActionCallback emailCheckCallback = XBTConfig.getVerifyAccountListener();

        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }

            String msg;
            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            } else {
                msg = "";
            }

            if (code == 1) {
                if (emailCheckCallback != null) {
                    XBTLogUtil.d("XBTHttpApi.SUCCESS = " + code);
                    if (code == 1) {
                        // The runnable gets the whole response, and it runs on the host activity's
                        // UI thread.
                        XBTBaseDialog.hostActivity.runOnUiThread(new AccountCancelRunnable(jsObj));
                    }
                }
            } else {
                AnalyticsManager.getInstance().setEvent("security_verification_failed");
                // The uid is taken from the user data held in the shared config.
                AccountApi.sendEventLog("security_verification_failed", XBTConfig.getInstance().getUserData().get("uid").toString(), null, null);
                AccountApi.showToastIfNotEmpty(msg);

                if (emailCheckCallback != null) {
                    XBTLogUtil.d("XBTHttpApi.SUCCESS = " + code);
                    if (code == 1) {
                        XBTBaseDialog.hostActivity.runOnUiThread(new AccountCancelRunnable(null));
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure only logs and shows a generic toast with the code. No runnable is
            // posted, and both steps require a registered listener.
            if (emailCheckCallback != null) {
                XBTLogUtil.d("XBTHttpApi.SUCCESS = -1003");
                String errmsg = ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror");
                AccountApi.showToastIfNotEmpty(errmsg + ", code: " + code);
            }
            e.printStackTrace();
        }
    }
}
