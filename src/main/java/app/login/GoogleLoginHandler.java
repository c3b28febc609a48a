/*
 * Handles a Google sign-in result. Code 0 records sign-in type 6 and forwards client_id and
 * IdToken to AccountApi.thirdPartyLogin, with an optype read from the response itself, since this
 * handler keeps no optype field. Other codes are logged as errors. A cancel code or a response of
 * "google" runs UI action 0, but only when the user is not already logged in.
 */
package app.login;

import android.app.Activity;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import account.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleLoginHandler {
  public final Activity activity;

  public GoogleLoginHandler(Activity activity) {
    this.activity = activity;
  }

  public final void handleGoogleResult(int resultCode, String response) {
    if (resultCode == 0) {
      try {
        XBTConfig.SIGN_IN_TYPE = 6;
        JSONObject jsonObject = new JSONObject(response);
        TreeMap<String, String> payload = new TreeMap<>();
        payload.put("login_type", "6");
        // A missing client_id or IdToken throws, and the error is rethrown unchecked after
        // SIGN_IN_TYPE has already been set to 6.
        payload.put("client_id", jsonObject.getString("client_id"));
        payload.put("IdToken", jsonObject.getString("IdToken"));
        if (jsonObject.has("optype")) {
          payload.put("optype", jsonObject.getString("optype"));
        }
        // Only the key names are logged, not the token values.
        XBTLogUtil.d("googleLogin setGoogleLoginListener pMap: " + payload.keySet());
        AccountApi.thirdPartyLogin(this.activity, payload);
      } catch (JSONException jsonException) {
        throw new RuntimeException(jsonException);
      }
    } else {
      XBTLogUtil.e("BasicLoginLogic:GoogleLogin failed. code: " + resultCode + ", msg: " + response);
      // This code also sends a cancel event before the same not-logged-in check as the "google"
      // branch. Any other failure gets only the error log.
      if (resultCode == -100000101) {
        // google登录取消
        AccountApi.sendEventLog("click_cancel_google_login", null, "manual", null);
        if (!XBTConfig.getInstance().isLogin()) {
          XBTBaseDialog.runUiAction(0);
        }
      } else if ("google".equals(response)) {
        if (!XBTConfig.getInstance().isLogin()) {
          XBTBaseDialog.runUiAction(0);
        }
      }
    }
  }
}
