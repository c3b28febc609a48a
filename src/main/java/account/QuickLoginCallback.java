/*
 * Handles the server's reply to a quick (token) login for a remembered account. A null reply, a
 * plain failure or a JSON error sends the user back to the first login screen by running
 * BackToFirstLoginTask on LoginManager.appContext, cast to Activity. On code 1 it saves a UserData
 * with no password, refreshes the static bind flags, tells the LoginListener and then logs
 * sdk_login_start with the account type from resultHolder. Code 1001 opens a tips dialog that
 * receives resultHolder instead of the listener. While XBTConfig.IS_CANCEL is set, a successful
 * reply is handed to account cancellation instead of logging in.
 */
package account;

import android.app.Activity;

import analytics.AnalyticsManager;
import app.login.BackToFirstLoginTask;
import app.login.LoginManager;
import app.login.ResultHolder;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.LoginListener;
import model.UserData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuickLoginCallback implements ResponseCallback {
    public final Activity activity;
    /**
     * Its result supplies the account type for the analytics event, and the holder itself goes to
     * the tips dialog on code 1001.
     */
    public final ResultHolder resultHolder;
    /**
     * Stored in UserData as the login type; this value comes from the caller, not from the server
     * reply.
     */
    public final String loginType;
    /**
     * Used only as the identifier in the failure event for code 1001, where no uid has been
     * parsed.
     */
    public final String account;

    public QuickLoginCallback(Activity activity, ResultHolder resultHolder, String loginType, String account) {
        this.activity=activity;
        this.resultHolder=resultHolder;
        this.loginType=loginType;
        this.account=account;
    }

    @Override
    public void callBack(JSONObject result) {
        ProgressBarUtil.hideProgressBar(activity);
        XBTLogUtil.d("XBTHttpUtil:quickLogin. result: "+ result);
        // A null reply is handled before the listener is read, so the listener gets no result;
        // only the first-login screen is restored.
        if(result == null){
            ((Activity) LoginManager.appContext).runOnUiThread(new BackToFirstLoginTask());
            return;
        }
        LoginListener loginListener = XBTConfig.getLoginListener();
        try {
            int code = -100000000;
            if (result.has("code")) {
                code = result.getInt("code");
            }else {
                code = -1002;
            }
            if (code == 1) {
                JSONObject data = result.getJSONObject("data");
                // 将登录方式保存起来
                XBTConfig.nowLoginType = data.has("userRegType")?data.getString("userRegType"):"visitor";
                // 判断帐号是否销毁
                if(XBTConfig.IS_CANCEL){
                    // While cancellation is pending, the data goes to verifyAndCancelAccount and
                    // nothing is saved or reported to the listener.
                    AccountApi.verifyAndCancelAccount(data);
                    return;
                }
                String uid = data.optString("uid");
                String userid = "";
                if (data.has("userid") && data.getString("userid") != null) {
                    userid = data.optString("userid");
                }
                String username = data.optString("username");
                String token = data.optString("token");
                String thirdPartyEmail = "";
                if (data.has("bind_email") && data.getString("bind_email") != null) {
                    thirdPartyEmail = data.getString("bind_email");
                }
                String refreshToken = "";
                if(data.has("sdk_token") && data.getString("sdk_token") != null) {
                    refreshToken = data.getString("sdk_token");
                }
                String fbPrivate = data.optString("fb_private");
                String newuser = "";
                if (data.has("newuser")) {
                    newuser = data.getString("newuser");
                }
                // Quick login carries no password, so null is written both to UserData and to the
                // last-login cache.
                String password = null;

                String bindArray = "";
                if (data.has("bind_array")) {
                    bindArray = data.getString("bind_array");
                }
                UserData userData = new UserData(uid,userid,username,username,password,token,refreshToken,thirdPartyEmail,fbPrivate,newuser,loginType,bindArray,true);
                //保存快速登录的用户信息
                DataUtil.getInstance(activity).saveAllUserData(userData);
                //保存最后登录的用户信息
                UserDateCacheUtil.saveLoginUser(activity, uid, username, password, bindArray, false);

                XBTConfig.getInstance().setUserData(userData);

                // These flags are updated after the user is already saved and set; only the later
                // bind notification reads them.
                if (data.has("is_bind_partner_uid") && data.getInt("is_bind_partner_uid") == 1) {
                    XBTConfig.IS_BIND_THIRD_PLATFORM = true;
                }

                if (data.has("usertype")) {
                    XBTConfig.XB_USER_TYPE = data.getInt("usertype");
                }

                AccountApi.sendEventLog("sdk_login_success", uid, "token", null);
                userData.review = data.optInt("review");

                JSONObject config = data.optJSONObject("config");
                if (config == null) config = new JSONObject();
                int currentLevel = config.optInt("roleLevel");
                int currentRegister = config.optInt("fbBut");
                String FacebookHome = config.optString("fbHome");

                // Both email flags are overwritten here, just before the bind check below reads
                // them together with IS_BIND_THIRD_PLATFORM.
                XBTConfig.IS_BIND_EMAIL = (data.has("is_bind_email") ? data.optInt("is_bind_email") : 0) == 1;
                XBTConfig.IS_OPEN_BIND_EMAIL = (data.has("is_pop") ? data.optInt("is_pop") : 0) == 1;

                if (XBTConfig.IS_GAME_TO_BIND && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM)) {
                    AccountApi.notifyBindResult(1, uid);
                } else if (XBTConfig.IS_GAME_TO_BIND && !XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    AccountApi.notifyBindResult(0, uid);
                }

                XBTLogUtil.d("quickLogin success code: " + code);

                // The listener hears of success before sdk_login_start is logged, the reverse of
                // the password login order.
                if(loginListener != null){
                    loginListener.onResult(1, userData);
                }
                HashMap eventParam = new HashMap();
                // resultHolder.result must be set before this reply arrives; a null there throws
                // NullPointerException, which the JSONException handler does not catch.
                eventParam.put("loginType", resultHolder.result.getAccountType());
                AnalyticsManager.getInstance().setEventWithParams("sdk_login_start", eventParam);
                XBTLogUtil.d("gotoFirstLogin");
            }else if (code == 1001) {
                String loginDes = result.has("msg") ? result.getString("msg") : ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_cancel_account_finish");
                AccountApi.sendEventLog("sdk_login_fail", account, "token", null);
                XBTLogUtil.d("快速自动登录失败，账号已注销");
                // The dialog gets a null listener, so on 1001 the listener is never told;
                // resultHolder goes along instead.
                XBTSdk.getInstance().getActivity().runOnUiThread(new TipsDialogTask(loginDes, null, resultHolder));
            }else {
                // A plain failure reports the code to the listener and then also returns to the
                // first login screen.
                AccountApi.sendEventLog("sdk_login_fail", null, "token", null);
                XBTLogUtil.d("quickLogin code: " + code);
                if (result.has("msg")) {
                    String msg = result.getString("msg");
                    AccountApi.showToastIfNotEmpty(msg);
                }
                if (loginListener != null) {
                    loginListener.onResult(code, null);
                }
                ((Activity) LoginManager.appContext).runOnUiThread(new BackToFirstLoginTask());
                JSONObject data = result.optJSONObject("data");
                if(data != null && !data.equals("") && !data.equals("{}") && !data.equals("[]")){

                }
            }
        } catch (JSONException e) {
            // Unlike the other failure paths, the listener is not called here; the user is sent
            // back to the first login screen and a generic error without the code is toasted.
            AccountApi.sendEventLog("sdk_login_fail", null, "token", null);
            XBTLogUtil.d("quickLogin JSONException: "+e);
            ((Activity) LoginManager.appContext).runOnUiThread(new BackToFirstLoginTask());
            AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror"));
            e.printStackTrace();
        }
    }
}
