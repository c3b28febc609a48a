/*
 * Handles a Kakao login result. It takes no result code, so every call is treated as a success: it
 * records sign-in type 8, forwards an optional access_token and the constructor's optype to
 * AccountApi.thirdPartyLogin, then logs a success event.
 */
package app.login;

import android.app.Activity;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import account.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class KakaoLoginHandler {
  public final Activity activity;
  public final String optype;

  public KakaoLoginHandler(Activity activity, String optype) {
    this.optype = optype;
    this.activity = activity;
  }

  public final void handleKakaoResult(String response) {
    try {
      XBTConfig.SIGN_IN_TYPE = 8;
      JSONObject jsonObject = new JSONObject(response);
      TreeMap<String, String> payload = new TreeMap<>();
      payload.put("login_type", "8");
      // access_token is optional, and the request still goes out without it; for example, a
      // response of "{}" sends only login_type 8, plus optype when it is set.
      if (jsonObject.has("access_token")) {
        payload.put("access_token", jsonObject.getString("access_token"));
      }
      if (optype != null) {
        payload.put("optype", optype);
      }
      XBTLogUtil.d("BasicLoginLogic:kakaoLogin pMap: " + payload.keySet());
      AccountApi.thirdPartyLogin(this.activity, payload);
      AccountApi.sendEventLog("platform_result_success", null, "kakao", null);
    } catch (JSONException jsonException) {
      // Unparsable JSON reaches the caller unchecked, and by then SIGN_IN_TYPE is already 8.
      throw new RuntimeException(jsonException);
    }
  }
}
