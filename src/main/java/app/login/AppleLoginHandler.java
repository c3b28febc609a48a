/*
 * Turns an Apple sign-in result into a third-party login request. On result code 0 it records
 * sign-in type 9 and builds a sorted payload from the JSON response plus the optype captured at
 * construction. It passes the payload with the activity to AccountApi.thirdPartyLogin, then logs a
 * success event; any other code is only logged.
 */
package app.login;

import android.app.Activity;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import account.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppleLoginHandler {
  public final Activity activity;
  public final String optype;

  public AppleLoginHandler(Activity activity, String optype) {
    this.optype = optype;
    this.activity = activity;
  }

  public final void handleAppleResult(int resultCode, String response) {
    if (resultCode == 0) {
      // SIGN_IN_TYPE is set before parsing, so it stays 9 even if parsing throws.
      XBTConfig.SIGN_IN_TYPE = 9;
      TreeMap<String, String> payload = new TreeMap<>();
      payload.put("login_type", "9");
      try {
        JSONObject jsonObject = new JSONObject(response);
        // getString throws when identityToken or userID is absent, and the error is rethrown
        // unchecked, so a partial response sends neither the login request nor the success event.
        payload.put("identityToken", jsonObject.getString("identityToken"));
        payload.put("userID", jsonObject.getString("userID"));
      } catch (JSONException jsonException) {
        throw new RuntimeException(jsonException);
      }
      // A null optype leaves the key out of the payload instead of sending an empty value.
      if (optype != null) {
        payload.put("optype", optype);
      }
      AccountApi.thirdPartyLogin(this.activity, payload);
      AccountApi.sendEventLog("platform_result_success", null, "apple", null);
    } else {
      XBTLogUtil.d("BasicLoginLogic:appleLogin failed.");
    }
  }
}
