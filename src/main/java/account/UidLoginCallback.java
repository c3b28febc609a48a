/*
 * Handles the server's reply to a login by uid on a third-party account and reports to the global
 * ThirdLoginListener. On code 1 it follows the same save steps as the third-party callback: the
 * third-party cache, then XBTConfig, then DataUtil, with an empty password. It has no bind-only
 * branch, no analytics events and no Facebook preferences. It always marks the account as bound to
 * a third-party platform. Any other code is toasted and passed to the listener, including 1001,
 * which gets no special dialog here.
 */
package account;

import android.app.Activity;

import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.ThirdLoginListener;
import model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

public final class UidLoginCallback implements ResponseCallback {
    public final Activity activity;
    /**
     * Platform code stored in the cache and in UserData; "2" picks the Facebook toast for code
     * 508.
     */
    public final String loginType;

    public UidLoginCallback(Activity activity, String loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void callBack(JSONObject jsObj) {
        // Hidden first so the spinner is cleared on every outcome, including the exception path.
        ProgressBarUtil.hideProgressBar(activity);
        ThirdLoginListener loginListener = XBTConfig.getThirdLoginListener();
        // This value stays only when getInt("code") throws, and then it is appended to the catch
        // block's toast.
        int code = -100000000;
        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            }else {
                code = -1002;
            }
            String msg = null;
            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            }

            if (code == 1) {
                JSONObject data = jsObj.getJSONObject("data");
                // 将登录方式保存起来
                XBTConfig.nowLoginType = data.has("userRegType")?data.getString("userRegType"):"visitor";
                // 判断帐号是否销毁
                if(XBTConfig.IS_CANCEL){
                    // While cancellation is pending, the data goes to verifyAndCancelAccount and
                    // nothing is saved or reported.
                    AccountApi.verifyAndCancelAccount(data);
                    return;
                }
                String uid = data.optString("uid");// 用户ID
                String userid = "";
                if (data.has("userid") && data.getString("userid") != null) {
                    userid = data.optString("userid");
                }
                String username = data.optString("username");
                String token = data.optString("token");

                String status = data.optString("status");
                String thirdPartyEmail = "";
                if (data.has("bind_email") && data.getString("bind_email") != null) {
                    thirdPartyEmail = data.getString("bind_email");
                }
                String refreshToken = "";
                if(data.has("sdk_token") && data.getString("sdk_token") != null) {
                    refreshToken = data.getString("sdk_token");
                }

                // User type is forced to 1 only after the cancellation check, unlike the
                // third-party callback, which sets it first.
                XBTConfig.XB_USER_TYPE = 1;
                String fbPrivate = data.optString("fb_private");
                String newuser = "";
                if (data.has("newuser")) {
                    newuser = data.getString("newuser");
                }
                String bindArray = "";
                if (data.has("bind_array")) {
                    bindArray = data.getString("bind_array");
                }
                /* 保存ThirdLogin用户信息 */
                UserDateCacheUtil.saveThirdLoginUser(activity, uid, loginType, token, username, bindArray, status);

                // An empty password goes into UserData; the cache written just above receives the
                // token and status instead.
                UserData userData = new UserData(uid, userid, username, username, "", token, refreshToken, thirdPartyEmail, fbPrivate,newuser,
                        loginType, bindArray, true);
                XBTConfig.getInstance().setUserData(userData);
                //保存用户信息数据
                DataUtil.getInstance(activity).saveAllUserData(userData);

                userData.review = data.optInt("review");

                // Set unconditionally, so with IS_GAME_TO_BIND on the check below always reports
                // 1: the first condition is true whatever the email flags say.
                XBTConfig.IS_BIND_THIRD_PLATFORM = true;

                JSONObject config = data.optJSONObject("config");
                if (config == null) config = new JSONObject();
                int currentLevel = config.optInt("roleLevel");
                int current = config.optInt("fbBut");
                String FacebookHome = config.optString("fbHome");

                XBTConfig.IS_BIND_EMAIL = (data.has("is_bind_email") ? data.optInt("is_bind_email") : 0) == 1;
                XBTConfig.IS_OPEN_BIND_EMAIL = (data.has("is_pop") ? data.optInt("is_pop") : 0) == 1;

                if (XBTConfig.IS_GAME_TO_BIND && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM)) {
                    AccountApi.notifyBindResult(1, uid);
                } else if (XBTConfig.IS_GAME_TO_BIND && !XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    AccountApi.notifyBindResult(0, uid);
                }

                if (loginListener != null) {
                    XBTLogUtil.d("ThirdLogin uid登录方式 第三方登录成功");
                    loginListener.onResult(1, userData);
                }
            } else {
                // 508 with loginType "2" shows the Facebook failure text; 508 with any other type
                // shows nothing, and other codes toast the server message.
                if (code ==508){
                    if(loginType.equals("2"))
                    {
                        AccountApi.showToast(ResourcesUtil.getStringFormResouse(activity, "xb_fbloginfail"));
                    }
                }else {
                    AccountApi.showToastIfNotEmpty(msg);
                }
                if (loginListener != null) {
                    loginListener.onResult(code, null);
                }
            }
        }catch (JSONException e) {
            // The -1003 result and the toast both need a listener; without one, only the stack
            // trace is printed.
            if (loginListener != null) {
                loginListener.onResult(-1003, null);
                AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity,"xb_unknownerror")+", code: "+code);
            }
            e.printStackTrace();
        }
    }
}
