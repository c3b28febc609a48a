/*
 * Handles the server's reply to an account and password login. On code 1 it reads the data object
 * into a UserData, updates the static XBTConfig flags, logs events and saves the user twice (full
 * data and last-login cache), then reports success to the global LoginListener. Code 1001 shows a
 * tips dialog on the SDK activity's UI thread. Any other code toasts the server message and passes
 * the code to the listener. A JSONException reports -1003. The bind flags are static state shared
 * with the other login callbacks, so a flag set by an earlier login can still be set here.
 */
package account;

import android.app.Activity;

import analytics.AnalyticsManager;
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

/**
 * Handles the reply to an account/password login. The password is stored both in the user data
 * and in the last-login cache.
 */
public final class PasswordLoginCallback implements ResponseCallback {
    /**
     * Used to hide the progress bar and as the context for DataUtil and the last-login cache.
     */
    public final Activity activity;
    public final String password;

    public PasswordLoginCallback(Activity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void callBack(JSONObject result) {
        // The spinner is hidden before any parsing, so it goes away on every outcome, including
        // the exception path.
        ProgressBarUtil.hideProgressBar(activity);
        XBTLogUtil.d("XBTHttpUtil:login. result: " + result);
        // Fetched outside the try so the catch block can still report -1003; it may be null, and
        // every call on it is guarded.
        LoginListener loginListener = XBTConfig.getLoginListener();
        // This starting value survives only if getInt("code") throws, and then it shows up in the
        // catch block's error toast.
        int code = -100000000;
        try {
            String msg = "";
            if (result.has("code")) {
                code = result.getInt("code");
            }else {
                // A reply without "code" gets -1002, which falls through to the generic failure
                // branch and is passed to the listener.
                code = -1002;
            }
            if (result.has("msg")) {
                msg = result.getString("msg");
            }
            if (code == 1) {
                JSONObject data = result.getJSONObject("data");
                // 将登录方式保存起来
                XBTConfig.nowLoginType = data.has("userRegType")?data.getString("userRegType"):"visitor";
                // nowLoginType was already written above, so even an empty data object changes it;
                // here only the server message is toasted and the listener is never called.
                if (data.equals("") || data.length() == 0 || data.equals("[]")) {
                    AccountApi.showToastIfNotEmpty(msg);
                    return;
                }

                String uid = data.optString("uid");// 用户ID
                String userid = "";
                // has() guards against getString throwing JSONException on a missing key; the
                // other optional fields below use the same check.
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

                String bindArray = "";
                if (data.has("bind_array")) {
                    bindArray = data.getString("bind_array");
                }

                JSONObject config = data.optJSONObject("config");
                if (config == null) config = new JSONObject();
                // A missing key or any value other than 1 clears the flag, so both email flags are
                // overwritten on every successful login.
                XBTConfig.IS_BIND_EMAIL = (data.has("is_bind_email") ? data.optInt("is_bind_email") : 0) == 1;
                XBTConfig.IS_OPEN_BIND_EMAIL = (data.has("is_pop") ? data.optInt("is_pop") : 0) == 1;
                // This only ever sets the flag to true, so a true value left by an earlier login
                // stays set when the server sends 0 or omits the key.
                if (data.has("is_bind_partner_uid") && data.getInt("is_bind_partner_uid") == 1) {
                    XBTConfig.IS_BIND_THIRD_PLATFORM = true;
                }

                if (data.has("usertype")) {
                    XBTConfig.XB_USER_TYPE = data.getInt("usertype");
                }

                // login_type ends up "3" when email or a third-party platform is bound, otherwise
                // "1". For example, with email unbound and third-party bound, neither success
                // event fires in the first if chain, and the next check sets "3".
                String login_type = "1";
                if(XBTConfig.IS_BIND_EMAIL){
                    AccountApi.sendEventLog("sdk_login_success", uid, "email", null);
                    login_type  = "3";
                }else if(!XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM){
                    AccountApi.sendEventLog("sdk_login_success", uid, "visitor", null);
                    login_type  = "1";
                }
                if (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    login_type = "3";
                }
                // Bind results are only reported while IS_GAME_TO_BIND is set: 1 when either
                // binding exists, 0 when neither does.
                if (XBTConfig.IS_GAME_TO_BIND && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM)) {
                    AccountApi.notifyBindResult(1, uid);
                } else if (XBTConfig.IS_GAME_TO_BIND && !XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    AccountApi.notifyBindResult(0, uid);
                }
                HashMap eventParam = new HashMap();
                eventParam.put("loginType", login_type);
                AnalyticsManager.getInstance().setEventWithParams("sdk_login_start", eventParam);
                // The constructor's password is stored here, and username fills both name slots.
                UserData userData = new UserData(uid,userid,username,username,password,token,refreshToken,thirdPartyEmail,fbPrivate,newuser,login_type,bindArray,true);
                DataUtil.getInstance(activity).saveAllUserData(userData);
                // The same password also goes into the last-login cache, and both saves finish
                // before the listener hears of success.
                UserDateCacheUtil.saveLoginUser(activity, uid, username, password, bindArray, false);
                XBTConfig.getInstance().setUserData(userData);

                // review is set after saving, on the same object that was passed to setUserData
                // and is then passed to the listener.
                userData.review = data.optInt("review");
                int currentLevel = config.optInt("roleLevel");
                int current = config.optInt("fbBut");
                String FacebookHome = config.optString("fbHome");
                if (loginListener != null) {
                    loginListener.onResult(1, userData);
                }
            } else {
                // For 1001 the listener is not called here; it is handed to the dialog task on the
                // UI thread instead.
                if (code == 1001) {
                    AccountApi.sendEventLog("sdk_login_fail", null, "visitor_or_email", null);
                    XBTLogUtil.d("官方登录失败，账号已注销");
                    // The server message wins; the localized resource string is used only when
                    // "msg" is absent.
                    String loginDes = result.has("msg") ? result.getString("msg") : ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_cancel_account_finish");
                    XBTSdk.getInstance().getActivity().runOnUiThread(new TipsDialogTask(loginDes, loginListener, null));
                } else {
                    AccountApi.sendEventLog("sdk_login_fail", null, "visitor_or_email", null);
                    AccountApi.showToastIfNotEmpty(msg);
                    if (loginListener != null) {
                        loginListener.onResult(code, null);
                    }
                }
            }
        } catch (JSONException e) {
            AccountApi.sendEventLog("sdk_login_fail", null, "visitor_or_email", null);
            if (loginListener != null) {
                try {
                    if (result.has("msg")) {
                        String msg = result.getString("msg");
                        AccountApi.showToastIfNotEmpty(msg);
                    }
                } catch (Exception e2) {
                    // Reached only if reading "msg" fails. The toast then appends code, which is
                    // still the starting value if getInt("code") was what threw.
                    AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity,"xb_unknownerror")+",code："+code);
                    e2.printStackTrace();
                }
                // -1003 is reported only when a listener exists; without one, this path just logs
                // and prints the trace.
                loginListener.onResult(-1003, null);
            }
            e.printStackTrace();
        }
    }
}
