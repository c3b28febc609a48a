/*
 * Receives the KakaoTalk login result as a Kotlin Function2 of token and error. With a token it
 * builds a login_type 8 JSON string and hands it to KakaoLoginHandler. Without one it starts Kakao
 * account login using the context kept in KakaoContextHolder, passing the same handler on to
 * KakaoAccountLoginCallback, which finishes the flow.
 */
package app.pay;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.KakaoLoginHandler;

/**
 * Handles the KakaoTalk login result: either report the token or fall back to account login.
 */
public final class KakaoTalkLoginCallback
        implements Function2<OAuthToken, Throwable, Unit> {
    /**
     * Supplies the context for the account-login fallback, which is passed to the Kakao SDK
     * exactly as held, null included.
     */
    public final KakaoContextHolder kakaoLogin;
    public final KakaoLoginHandler callback;

    public KakaoTalkLoginCallback(
            KakaoContextHolder kakaoLogin,
            KakaoLoginHandler callback
    ) {
        this.kakaoLogin = kakaoLogin;
        this.callback = callback;
    }

    @Override
    public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
        // Cleared first, so it resets on token and error alike, even though the fallback login may
        // still be running.
        XBTConfig.IS_LOGGING_IN = false;
        // The token is masked as *** in the log, while the throwable is printed in full.
        XBTLogUtil.d(
                "loginWithKakaoTalk:invoke. oAuthToken: " + (oAuthToken != null ? "***" : "null") + ", throwable: " + throwable
        );

        // Login type "8" with the access token. Any result without a token, error or cancellation,
        // falls through to Kakao account login.
        if (oAuthToken != null) {
            JSONObject loginResult = new JSONObject();
            try {
                loginResult.put("login_type", "8");
                loginResult.put( "access_token", oAuthToken.getAccessToken());
            } catch (JSONException e) {
                // A JSON failure stops the login with a RuntimeException instead of calling the
                // handler.
                throw new RuntimeException(e);
            }
            callback.handleKakaoResult(loginResult.toString());
            return Unit.INSTANCE;
        }

        // 未拿到 token 时改用 Kakao 账号登录
        UserApiClient.getInstance().
                loginWithKakaoAccount(
                        kakaoLogin.context,
                        new KakaoAccountLoginCallback(callback)
                );
        return Unit.INSTANCE;
    }
}
