/*
 * Receives the outcome of a Naver token-deletion call and only logs it. Failure details come from
 * the SDK's last error code and description rather than from the httpStatus and message arguments,
 * while onError logs the values it is given.
 */
package app.pay;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.alritor.utils.XBTLogUtil;

import app.login.NaverLoginHandler;

public final class NaverDeleteTokenCallback implements OAuthLoginCallback {

    public final NaverLoginManager naverLogin;

    public NaverDeleteTokenCallback(NaverLoginManager naverLogin) {
        this.naverLogin = naverLogin;
    }

    @Override
    public void onSuccess() {
        // 서버에서 token 삭제에 성공한 상태입니다.
        XBTLogUtil.d("XBTNaverGameLogin:callDeleteTokenApi onSuccess.");
        NaverLoginHandler callback = naverLogin.callback;
        if (callback != null) {
            callback.getClass();
        }
    }

    @Override
    public void onFailure(int httpStatus, String message) {
        // onFailure ignores its arguments and reads the error from the SDK singleton instead.
        NaverIdLoginSDK sdk = NaverIdLoginSDK.INSTANCE;
        String errorCode = sdk.getLastErrorCode().getCode();
        String errorDesc = sdk.getLastErrorDescription();
        XBTLogUtil.e("XBTNaverGameLogin:callDeleteTokenApi onFailure. code: "
                + errorCode + ", msg: " + errorDesc);
    }

    @Override
    public void onError(int errorCode, String message) {
        XBTLogUtil.e("XBTNaverGameLogin:callDeleteTokenApi onError. code: "
                + errorCode + ", msg: " + message);
    }
}
