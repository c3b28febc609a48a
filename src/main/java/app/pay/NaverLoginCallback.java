/*
 * Turns the result of a Naver login into a single call on the manager's NaverLoginHandler. On
 * success it reports code 0 with a JSON string holding login_type 7 and the access and refresh
 * tokens. Both failure paths report an error code and a message. Every path clears IS_LOGGING_IN
 * first, and with a null handler the result is only logged.
 */
package app.pay;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.NaverLoginHandler;

public final class NaverLoginCallback implements OAuthLoginCallback {

    public final NaverLoginManager naverLogin;

    public NaverLoginCallback(NaverLoginManager naverLogin) {
        this.naverLogin = naverLogin;
    }

    @Override
    public void onSuccess() {
        // 로그인 창을 통해 로그인이 성공한 상태입니다.
        XBTConfig.IS_LOGGING_IN = false;

        XBTLogUtil.d("XBTNaverGameLogin:NGLogin onSuccess.");

        NaverIdLoginSDK sdk = NaverIdLoginSDK.INSTANCE;
        // The tokens are read from the SDK singleton after success rather than passed in; the
        // token type is logged but not sent.
        String accessToken = sdk.getAccessToken();
        String refreshToken = sdk.getRefreshToken();
        String tokenType = sdk.getTokenType();
        XBTLogUtil.d("XBTNaverGameLogin:NGLogin, tokenType: " + tokenType);

        JSONObject result = new JSONObject();
        try {
            // A null token makes put drop that key, so the JSON may lack access_token or
            // refresh_token.
            result.put("login_type", "7");
            result.put("access_token", accessToken);
            result.put("refresh_token", refreshToken);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        NaverLoginHandler callback = naverLogin.callback;
        if (callback != null)
            callback.handleNaverResult(0, result.toString());
    }

    @Override
    public void onFailure(int httpStatus, String message) {
        XBTConfig.IS_LOGGING_IN = false;

        NaverIdLoginSDK sdk = NaverIdLoginSDK.INSTANCE;
        // The handler's code is parsed from the SDK's string error code, so that code must be
        // numeric; the httpStatus and message arguments are not used.
        String errorCode = sdk.getLastErrorCode().getCode();
        String errorDesc = sdk.getLastErrorDescription();
        XBTLogUtil.e("XBTNaverGameLogin:NGLogin onFailure. code: "
                + errorCode + ", msg: " + errorDesc);

        NaverLoginHandler callback = naverLogin.callback;
        if (callback != null) {
            callback.handleNaverResult(
                    Integer.parseInt(errorCode),
                    errorDesc);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        XBTConfig.IS_LOGGING_IN = false;

        XBTLogUtil.e("XBTNaverGameLogin:NGLogin onError. code: " + errorCode
                + ", msg: " + message);

        NaverLoginHandler callback = naverLogin.callback;
        if (callback != null) {
            callback.handleNaverResult(errorCode, message);
        }
    }
}
