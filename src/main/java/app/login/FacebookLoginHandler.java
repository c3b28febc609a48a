/*
 * Handles a Facebook login result. Every call first clears LoginManager.loginInProgress and hides
 * the progress bar, whatever the code. Code 1 records sign-in type 2, logs a success event, then
 * builds a payload from the JSON response and starts the third-party login. Codes 0 and -1 log a
 * cancel or fail event, and every code other than 1 ends with a localized failure toast.
 */
package app.login;

import android.app.Activity;

import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import account.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginHandler {
  public final Activity activity;
  public final String optype;

  public FacebookLoginHandler(Activity activity, String optype) {
    this.activity = activity;
    this.optype = optype;
  }

  public final void handleFacebookResult(int resultCode, String response) {
    // This runs before any branching, so a cancelled or failed attempt also releases the
    // in-progress flag and the spinner.
    LoginManager.loginInProgress = false;
    ProgressBarUtil.hideProgressBar(this.activity);
    if (resultCode == 1) {
      XBTConfig.SIGN_IN_TYPE = 2;
      XBTLogUtil.d("FB login success log");
      // FB登录成功记录
      AccountApi.sendEventLog("platform_result_success", null, "facebook", null);
      // The success event is already sent at this point, so it is recorded even when the response
      // turns out to be unparsable.
      try {
        JSONObject jsonObject = new JSONObject(response);
        // Each field falls back to "" when its key is absent, so a sparse response still yields a
        // full payload; for example {"userID":"42"} sends partner_uid 42 with an empty
        // partner_token and fb_private.
        String appID = jsonObject.has("appID") ? jsonObject.getString("appID") : "";
        String userID = jsonObject.has("userID") ? jsonObject.getString("userID") : "";
        String tokenString = jsonObject.has("tokenString") ? jsonObject.getString("tokenString") : "";
        String errorCode = jsonObject.has("ErrorCode") ? jsonObject.getString("ErrorCode") : "";
        String fbPrivateData = jsonObject.has("fb_private") ? jsonObject.getString("fb_private") : "";
        TreeMap<String, String> payload = new TreeMap<>();
        XBTLogUtil.d("request FB login log");
        // 请求FB登录记录
        payload.put("login_type", "2");
        payload.put("partner_uid", userID);
        payload.put("partner_name", "");
        payload.put("business_uid", "");
        payload.put("partner_token", tokenString);
        payload.put("fb_private", fbPrivateData);
        if (optype != null) {
          payload.put("optype", optype);
        }
        AccountApi.thirdPartyLogin(this.activity, payload);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      if (resultCode == 0) {
        XBTLogUtil.d("FB login cancel log");
        // FB登录取消记录
        AccountApi.sendEventLog("cancel_login_facebook", null, "facebook", null);
      }
      if (resultCode == -1) {
        XBTLogUtil.d("FB login fail log");
        // FB登录失败记录
        AccountApi.sendEventLog("platform_result_fail", null, "facebook", null);
      }
      // 提示登录失败
      String message = ResourcesUtil.getStringFormResouse(this.activity, "xb_fbloginfail");
      ToastUtil.showToast(this.activity, message);
    }
  }
}
