/*
 * Handles a Naver Game login result. On code 0 it records sign-in type 7 and copies access_token
 * and refresh_token, when present, into a sorted payload together with the constructor's optype.
 * It passes the payload to AccountApi.thirdPartyLogin and logs a success event under "navergame";
 * other codes are only logged.
 */
package app.login;

import android.app.Activity;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import account.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class NaverLoginHandler {
  public final Activity activity;
  public final String optype;

  public NaverLoginHandler(Activity activity, String optype) {
    this.optype = optype;
    this.activity = activity;
  }

  public final void handleNaverResult(int resultCode, String response) {
    if (resultCode == 0) {
      try {
        XBTConfig.SIGN_IN_TYPE = 7;
        // A malformed response throws after SIGN_IN_TYPE is already 7. Missing token keys are
        // skipped rather than treated as a failure.
        JSONObject jsonObject = new JSONObject(response);
        TreeMap<String, String> payload = new TreeMap<>();
        payload.put("login_type", "7");
        if (jsonObject.has("access_token")) {
          payload.put("access_token", jsonObject.getString("access_token"));
        }
        if (jsonObject.has("refresh_token")) {
          payload.put("refresh_token", jsonObject.getString("refresh_token"));
        }
        if (optype != null) {
          payload.put("optype", optype);
        }
        XBTLogUtil.d("BasicLoginLogic:naverGameLogin pMap: " + payload.keySet());
        AccountApi.thirdPartyLogin(this.activity, payload);
        AccountApi.sendEventLog("platform_result_success", null, "navergame", null);
      } catch (JSONException jsonException) {
        throw new RuntimeException(jsonException);
      }
    } else {
      XBTLogUtil.d("BasicLoginLogic:naverGameLogin failed.");
    }
  }
}
