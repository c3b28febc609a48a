/*
 * Receives the result of Kakao account login as a Kotlin Function2 of token and error. A token is
 * packed with login_type 8 into a JSON string for KakaoLoginHandler.handleKakaoResult, and an
 * error is only logged.
 */
package app.pay;

import app.login.KakaoLoginHandler;
import com.kakao.sdk.auth.model.OAuthToken;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public final class KakaoAccountLoginCallback implements Function2<OAuthToken,Throwable,Unit> {
    public final KakaoLoginHandler loginHandler;

    public KakaoAccountLoginCallback(KakaoLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * The logging-in flag is cleared first, so it resets on both success and error. Only a
     * non-null token continues; an error without a token just returns null.
     */
    @Override
    public final Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
        // Kakao 登录回调
        XBTConfig.IS_LOGGING_IN = false;
        XBTLogUtil.d("loginWithKakaoAccount:invoke. oAuthToken: " + oAuthToken + ", throwable: " + throwable);
        if (oAuthToken != null) {
            // 处理登陆成功
            XBTLogUtil.d("loginWithKakaoTalk:invoke. oAuthToken: " + oAuthToken);

            JSONObject paramsObj = new JSONObject();
            try {
                paramsObj.put("login_type", "8");
                paramsObj.put("access_token", oAuthToken.getAccessToken());
            } catch (JSONException e) {
                // The puts use fixed keys and string values. Any JSONException is rethrown
                // unchecked rather than ignored.
                throw new RuntimeException(e);
            }

            // The handler receives the parameters as JSON text rather than as an object, so it
            // must parse the string itself.
            loginHandler.handleKakaoResult(paramsObj.toString());
        }
        return null;
    }
}
