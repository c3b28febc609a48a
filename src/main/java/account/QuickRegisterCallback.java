/*
 * Handles the reply to a visitor quick-registration POST. On failure it reports to the registered
 * RegisterListener and reopens the first-login screen. On success it reads the data object and
 * sets the global bind flags in XBTConfig. It then builds a UserData, saves it in DataUtil,
 * UserDateCacheUtil and XBTConfig, writes the visitor account file that VerifyEmailCallback later
 * updates, and reports code 1 with the user. The RegisterListener is read from XBTConfig when the
 * reply arrives, not when the request is sent.
 */
package account;

import analytics.AnalyticsManager;
import android.app.Activity;
import android.content.Context;

import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.RegisterListener;
import model.UserData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuickRegisterCallback
  implements ResponseCallback
{
  /**
   * Used to hide the progress bar, to reach storage and to post the first-login screen on the UI
   * thread.
   */
  public final Activity activity;

  public QuickRegisterCallback(Activity paramActivity)
  {
    activity = paramActivity;
  }

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    ProgressBarUtil.hideProgressBar(activity);
    // This value stays in place if reading the code throws, and it then appears in the error toast
    // built in the catch block.
    int code = -100000000;
    String msg = null;
    RegisterListener registerListener = XBTConfig.getRegisterListener();
    try
    {
      // 获取 注册结果code 及 msg
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      if (paramJSONObject.has("msg")) {
        msg = paramJSONObject.getString("msg");
      }
      // Any code other than 1 counts as failure, including the -1002 used when the code key is
      // absent.
      if (code != 1) {
        AccountApi.sendEventLog("sdk_register_fail", null, "visitor", null);
        AccountApi.showToastIfNotEmpty(msg);
        if (registerListener != null) {
          registerListener.onResult(code, null);
        }
        // Posted to the UI thread because this callback runs on an OkHttp worker thread.
        activity.runOnUiThread(new ShowFirstLoginDialog());
        return;
      }
      // 获取 游客注册结果信息
      JSONObject mResult = paramJSONObject.getJSONObject("data");
      String uid = mResult.optString("uid");
      String userid;
      // A missing userid, bind_email or sdk_token becomes an empty string, so UserData gets ""
      // rather than an absent value.
      if ((!mResult.has("userid")) || (mResult.getString("userid") == null)) {
        userid = "";
      } else {
        userid = mResult.optString("userid");
      }
      String username = mResult.optString("username");
      String nicename = username;
      String token = mResult.optString("token");
      String sdk_token;
      String hintEmail;
      if ((!mResult.has("bind_email")) || (mResult.getString("bind_email") == null)) {
        hintEmail = "";
      } else {
        hintEmail = mResult.getString("bind_email");
      }
      if ((!mResult.has("sdk_token")) || (mResult.getString("sdk_token") == null)) {
        sdk_token = "";
      } else {
        sdk_token = mResult.getString("sdk_token");
      }
      // XB_USER_TYPE is overwritten only when the reply carries usertype; otherwise the earlier
      // value remains.
      if (mResult.has("usertype")) {
        XBTConfig.XB_USER_TYPE = mResult.getInt("usertype");
      }
      String fb_private = mResult.optString("fb_private");
      String newuser;
      if (mResult.has("newuser")) {
        newuser = mResult.getString("newuser");
      } else {
        newuser = "";
      }
      String bind_array;
      if (mResult.has("bind_array")) {
        bind_array = mResult.getString("bind_array");
      } else {
        bind_array = "";
      }
      JSONObject mJSON_config = mResult.optJSONObject("config");
      if (mJSON_config == null) mJSON_config = new JSONObject();
      
      // A flag counts as set only when its value is exactly 1; an absent key gives 0, so for
      // example a missing is_pop sets IS_OPEN_BIND_EMAIL to false.
      int is_bind_email = mResult.has("is_bind_email") ? mResult.optInt("is_bind_email") : 0;
      XBTConfig.IS_BIND_EMAIL = is_bind_email == 1;
      
      int is_pop = mResult.has("is_pop") ? mResult.optInt("is_pop") : 0;
      XBTConfig.IS_OPEN_BIND_EMAIL = is_pop == 1;

      // The login type is "3" for an account with a bound email and "1" otherwise. It goes both to
      // the sdk_login_start analytics event and to UserData.
      String loginType;
      if (XBTConfig.IS_BIND_EMAIL) {
        loginType = "3";
      } else {
        loginType = "1";
      }
      // This runs only when IS_GAME_TO_BIND is set. It reports 1 if an email or third-party
      // platform is bound and 0 if neither is, always with the new uid.
      if ((XBTConfig.IS_GAME_TO_BIND) && ((XBTConfig.IS_BIND_EMAIL) || (XBTConfig.IS_BIND_THIRD_PLATFORM))) {
        AccountApi.notifyBindResult(1, uid);
      } else if ((XBTConfig.IS_GAME_TO_BIND) && ((!XBTConfig.IS_BIND_EMAIL) && (!XBTConfig.IS_BIND_THIRD_PLATFORM))) {
        AccountApi.notifyBindResult(0, uid);
      }
      HashMap<String, String> mMapSdkLoginRegister = new HashMap<String, String>();
      mMapSdkLoginRegister.put("loginType", loginType);
      AnalyticsManager.getInstance().setEventWithParams("sdk_login_start", mMapSdkLoginRegister);

      // The nickname is the username, the password slot is null, and the final flag is true.
      UserData user = new UserData(uid, userid, username, nicename, null, token, sdk_token, hintEmail, fb_private, newuser, loginType, bind_array, Boolean.valueOf(true));
      DataUtil.getInstance(activity).saveAllUserData(user);
      UserDateCacheUtil.saveLoginUser(activity, uid, nicename, null, bind_array, false);
      XBTConfig.getInstance().setUserData(user);
      // The register-success events fire only for a genuinely new user (newuser "1"); a returning
      // visitor skips them but is still logged in.
      if (newuser.equals("1")) {
        AnalyticsManager.getInstance().setEvent("sdk_register_result_succ");
        AccountApi.sendEventLog("sdk_register_success", uid, "visitor", null);
      }
      JSONObject accountJson = new JSONObject();
      accountJson.put("visitor_name", username);
      accountJson.put("visitor_user_id", uid);
      // Putting null removes the key in org.json, so the stored visitor record has no password
      // until VerifyEmailCallback fills one in.
      accountJson.put("visitor_password", null);
      accountJson.put("visitor_email", hintEmail);
      DataUtil.getInstance(activity).saveDataToFile("XBTVisitorAccountInfo.txt", "visitor_info", accountJson.toString(), Context.MODE_PRIVATE);
      XBTLogUtil.d("wd quick register log. userName: " + username + ", uid: " + uid);
      // review is set after the user is saved, so the copies already written to storage are made
      // before it changes.
      user.review = mResult.optInt("review");
      int roleLevel = mJSON_config.optInt("roleLevel");
      int fbBut = mJSON_config.optInt("fbBut");
      String fbHome = mJSON_config.optString("fbHome");
      if (registerListener != null) {
        registerListener.onResult(1, user);
      }
      return;
    }
    catch (JSONException pE)
    {
      // Reached when data is missing or a field has the wrong type. In that case code may already
      // be 1, so the toast can read "..., code: 1".
      AccountApi.sendEventLog("sdk_register_fail", null, "visitor", null);
      if (registerListener != null) {
        registerListener.onResult(-1003, null);
        // The toast is shown only when a listener exists; an empty msg falls back to the localised
        // unknown-error text with the code appended.
        if ((msg == null) || (msg.equals(""))) {
          AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror") + ", code: " + code);
        } else {
          AccountApi.showToastIfNotEmpty(msg);
        }
      }
      pE.printStackTrace();
    }
  }
}
