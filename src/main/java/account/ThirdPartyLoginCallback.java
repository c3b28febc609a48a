/*
 * Handles the server's reply to a third-party platform login and reports to the global
 * ThirdLoginListener. On code 1, a reply whose optype is "is_bind" only reports a successful bind
 * and dismisses the platform dialog. A pending cancellation goes to verifyAndCancelAccount.
 * Otherwise the account is saved to the third-party cache and to DataUtil with an empty password,
 * analytics and per-platform events are logged, and Facebook ids are stored when loginType is "2".
 * Code 1001 shows a tips dialog built with this callback and the listener. Other codes toast a
 * message and pass the code on, and a JSONException reports -1003.
 */
package account;

import android.app.Activity;
import android.content.Context;

import analytics.AnalyticsManager;
import app.dialog.PlatformDismissTask;
import callback.ResponseCallback;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.ThirdLoginListener;
import model.UserData;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdPartyLoginCallback implements ResponseCallback {
    /**
     * Platform code from the caller; "2" selects the Facebook handling, and it is sent with every
     * per-platform event.
     */
    public final String loginType;
    public final Activity activity;
    /**
     * The request parameters; only "partner_uid" is read, when storing Facebook ids.
     */
    public final TreeMap params;

    public ThirdPartyLoginCallback(String loginType, Activity activity, TreeMap params) {
        this.loginType = loginType;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void callBack(JSONObject jsObj) {
        XBTLogUtil.d("ThirdLogin callBack. jsObj: " + jsObj );
        ThirdLoginListener loginListener = XBTConfig.getThirdLoginListener();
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
            XBTLogUtil.d("ThirdLogin callBack. code: " + code);
            if (code == 1) {
                // Set before any early return, so a bind-only reply or a pending cancellation also
                // leaves the user type at 1.
                XBTConfig.XB_USER_TYPE = 1;
                JSONObject data = jsObj.getJSONObject("data");
                String uid = data.optString("uid");
                String optype = "";
                if (data.has("optype")) {
                    optype = data.getString("optype");
                }

                String userRegType = "visitor";
                if (data.has("userRegType")) {
                    userRegType = data.getString("userRegType");
                }
                XBTConfig.nowLoginType = userRegType;
                //绑定状态
                if(optype != null && !optype.equals("") && optype.equals("is_bind")){
                    AccountApi.notifyBindResult(1, uid);
                    // The dismiss runs on the static hostActivity of the base dialog, not on the
                    // activity field.
                    XBTBaseDialog.hostActivity.runOnUiThread(new PlatformDismissTask());
                    return;
                }
                // 判断帐号是否销毁
                if(XBTConfig.IS_CANCEL){
                    AccountApi.verifyAndCancelAccount(data);
                    return;
                }
                if (data.has("is_bind_partner_uid") && data.getInt("is_bind_partner_uid") == 1) {
                    XBTConfig.IS_BIND_THIRD_PLATFORM = true;
                }
                String userid = "";
                if (data.has("userid") && data.getString("userid") != null) {
                    userid = data.optString("userid");
                }

                // Sent on every full login that passes the cancellation check, before the
                // per-platform success event.
                AccountApi.sendRoleEvent("platform_user_after_succ_event", (String) null, (XBTRoleParam) null);

                // A null loginType skips the per-platform success event; the analytics events
                // below still fire.
                if (loginType != null) {
                    AccountApi.sendThirdPartyEventLog(loginType, "sdk_login_success", uid);
                }
                String username = data.optString("username");
                // The server's "pass" value is not passed to the UserData constructor, which gets
                // ""; it is added later under "password" through put.
                String pwd = data.optString("pass");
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

                String fbPrivate = data.optString("fb_private");
                String newuser = "";
                if (data.has("newuser")) {
                    newuser = data.getString("newuser");
                }

                // newuser equal to "1" marks a first-time account: an extra registration analytics
                // event and, with a loginType, a platform registration event.
                if (newuser != null && !newuser.equals("") && newuser.equals("1")) {
                    AnalyticsManager.getInstance().setEvent("sdk_register_result_succ");
                    if (loginType != null) {
                        AccountApi.sendThirdPartyEventLog(loginType, "sdk_register_success", uid);
                    }
                }
                String bindArray = "";
                if (data.has("bind_array")) {
                    bindArray = data.getString("bind_array");
                }

                // The third-party cache gets the token and the server status, and it is written
                // before the UserData is built.
                UserDateCacheUtil.saveThirdLoginUser(activity, uid, loginType, token, username, bindArray, status);

                UserData userData = new UserData(uid, userid, username, username, "", token, refreshToken, thirdPartyEmail, fbPrivate,newuser,
                        loginType, bindArray, true);


                // Here the user is set in XBTConfig before it is saved, the reverse of the
                // password login order.
                XBTConfig.getInstance().setUserData(userData);
                //保存用户信息数据
                DataUtil.getInstance(activity).saveAllUserData(userData);

                HashMap eventParam = new HashMap();
                eventParam.put("loginType", loginType);
                AnalyticsManager.getInstance().setEventWithParams("sdk_login_start", eventParam);

                userData.review = data.optInt("review");

                JSONObject config = data.optJSONObject("config");
                if (config == null) config = new JSONObject();
                int currentLevel = config.optInt("roleLevel");
                int current = config.optInt("fbBut");
                String FacebookHome = config.optString("fbHome");

                // Written after the user is saved; the bind report below reads these together with
                // IS_BIND_THIRD_PLATFORM.
                XBTConfig.IS_BIND_EMAIL = (data.has("is_bind_email") ? data.optInt("is_bind_email") : 0) == 1;
                XBTConfig.IS_OPEN_BIND_EMAIL = (data.has("is_pop") ? data.optInt("is_pop") : 0) == 1;

                if (XBTConfig.IS_GAME_TO_BIND && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM)) {
                    AccountApi.notifyBindResult(1, uid);
                } else if (XBTConfig.IS_GAME_TO_BIND && !XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    AccountApi.notifyBindResult(0, uid);
                }

                userData.put("password", pwd == null ? 0 : pwd);
                // fb登录成功，存储信息
                if (loginType.equals("2")) {
                    SharePreferencesHelper.getInstance()
                            .setCommonPreferences(activity, Context.MODE_PRIVATE, "data",
                                    "fb_partner_uid", (String) params.get("partner_uid"));
                    SharePreferencesHelper.getInstance()
                            .setCommonPreferences(activity, Context.MODE_PRIVATE, "data",
                                    "fb_uid", uid);
                }

                if (loginListener != null) {
                    XBTLogUtil.d("ThirdLogin 第三方登录成功");
                    loginListener.onResult(1, userData);
                }
            }else if (code == 1001) {
                // 标记sdk_login_fail
                if (loginType != null) {
                    AccountApi.sendThirdPartyEventLog(loginType, "sdk_login_fail", null);
                }
                XBTLogUtil.d("账号已注销");
                String loginDes = jsObj.has("msg") ? jsObj.getString("msg") : ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_cancel_account_finish");
                // The task gets this callback and the listener, so on 1001 the listener is called
                // from the dialog, not from here.
                XBTSdk.getInstance().getActivity().runOnUiThread(new ThirdLoginTipsDialogTask(this, loginDes,loginListener));
            } else {
                // 标记sdk_login_fail
                if (loginType != null) {
                    AccountApi.sendThirdPartyEventLog(loginType, "sdk_login_fail", null);
                }
                // Code 508 shows the Facebook failure text only when loginType is "2"; a 508 for
                // another platform shows no toast, and the server message is ignored.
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
            // 标记sdk_login_fail
            if (loginType != null) {
                AccountApi.sendThirdPartyEventLog(loginType, "sdk_login_fail", null);
            }
            // With no listener, neither the -1003 result nor the error toast happens; only the
            // event and the stack trace remain.
            if (loginListener != null) {
                loginListener.onResult(-1003, null);
                AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity,"xb_unknownerror")+", code: "+code);
            }
            e.printStackTrace();
        }
    }
}
