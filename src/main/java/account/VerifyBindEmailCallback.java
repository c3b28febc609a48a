/*
 * Handles the reply to an email-binding verification. On code 1 it marks the user type, tells the
 * game the bind succeeded if the game started it, and reads sdk_token and userRegType from "data".
 * It then saves the bound credentials as the new visitor record in a private file and hands off to
 * AccountApi.saveBoundUser. On any other code it reports failure to the game, shows msg as a toast
 * and posts the code to the bind listener on the UI thread. A parse failure posts -1003 instead.
 */
package account;

import android.app.Activity;
import android.content.Context;

import app.listener.BindEmailCallback;
import app.listener.BindEmailResultTask;
import callback.ResponseCallback;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.BindCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyBindEmailCallback implements ResponseCallback {
    public final String email;
    public final String userId;
    public final String userName;
    public final String password;
    public final Activity activity;

    /**
     * The parameter order differs from the field order and all four values are Strings, so callers
     * must match positions exactly: userId, then userName, then password, then email.
     */
    public VerifyBindEmailCallback(Activity activity, String userId, String userName, String password, String email) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.email = email;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("verifyBindEmailCode = " + jsObj.toString());

        // This value is kept only if getInt throws, and it then appears in the error toast.
        int code = -100000000;
        // The progress bar is hidden first, so it goes away on every outcome.
        ProgressBarUtil.hideProgressBar(activity);
        // The listener is read once and cast to BindEmailCallback wherever a result is posted.
        BindCallback verifyEmailCPListener = XBTConfig.getVerifyEmailCPListener();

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

            String sdkToken;
            if (code == 1) { // 提交成功
                // The user type becomes 1 before any notification or save runs.
                XBTConfig.XB_USER_TYPE = 1;

                // 通知游戏已绑定
                if (XBTConfig.IS_GAME_TO_BIND) {
                    // The game is told only when IS_GAME_TO_BIND is set. Success sends 1 and
                    // failure sends 0, each with the same userId.
                    AccountApi.notifyBindResult(1, userId);
                }

                JSONObject data;
                if (jsObj.has("data")) {
                    data = jsObj.getJSONObject("data");
                } else {
                    // A missing "data" key gives an empty object, so the lookups below fall back
                    // to defaults. If "data" exists but is not an object, getJSONObject throws and
                    // the catch posts -1003.
                    data = new JSONObject();
                }
                if (data.has("sdk_token")) {
                    sdkToken = data.getString("sdk_token");
                } else {
                    // An absent token is passed on as an empty string.
                    sdkToken = "";
                }

                String nickName = userName;
                // A null or empty userName falls back to the passport from the shared user data.
                if (nickName == null || nickName.equals("")) {
                    nickName = XBTConfig.getInstance().getUserData().getPassport();
                }

                // Without "userRegType" the shared nowLoginType is set to "visitor".
                String userType = "visitor";
                if (data.has("userRegType")) {
                    userType = data.getString("userRegType");
                }
                XBTConfig.nowLoginType = userType;

                // 绑定游客成功，将游客数据保存为新的游客数据
                JSONObject visitorInfo = new JSONObject();
                // The visitor record stores the name, id, password and email, so a later visitor
                // login can use the bound account.
                visitorInfo.put("visitor_name", nickName);
                visitorInfo.put("visitor_user_id", userId);
                visitorInfo.put("visitor_password", password);
                visitorInfo.put("visitor_email", this.email);

                // The record replaces any earlier "visitor_info" entry and is written with
                // MODE_PRIVATE before saveBoundUser is called.
                DataUtil.getInstance(this.activity).saveDataToFile("XBTVisitorAccountInfo.txt", "visitor_info", visitorInfo.toString(), Context.MODE_PRIVATE);

                // On success this method never notifies the listener directly. The listener and
                // code, which is always 1 here, are passed to saveBoundUser.
                AccountApi.saveBoundUser(jsObj, this.activity, nickName, this.email, this.password, sdkToken, code, verifyEmailCPListener);

            } else {

                if (XBTConfig.IS_GAME_TO_BIND) {
                    AccountApi.notifyBindResult(0, userId);
                }
                AccountApi.showToastIfNotEmpty(msg);

                if (verifyEmailCPListener != null) {
                    // The result is delivered through a BindEmailResultTask on the host activity's
                    // UI thread and carries the server code.
                    XBTBaseDialog.hostActivity.runOnUiThread(new BindEmailResultTask((BindEmailCallback) verifyEmailCPListener, code));
                }
            }

        } catch (JSONException e) {
            if (verifyEmailCPListener != null) {
                // A parse failure posts -1003 and a generic toast with the code. Both require a
                // registered listener.
                XBTBaseDialog.hostActivity.runOnUiThread(new BindEmailResultTask((BindEmailCallback) verifyEmailCPListener, -1003));
                String errmsg = ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror");
                AccountApi.showToastIfNotEmpty(errmsg + ", code: " + code);
            }
            e.printStackTrace();
        }
    }
}
