// Stand-in for the Naver ID login SDK (com.navercorp.nid.NaverIdLoginSDK). Not the real library:
// authenticate answers as a signed-in user, setting tokens made from the client id given to initialize
// and posting the callback's onSuccess on the main looper; logout clears the tokens.
package com.navercorp.nid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.navercorp.nid.oauth.NidOAuthErrorCode;
import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private String clientId;
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private boolean developersLog;

    private NaverIdLoginSDK() {
    }

    public void showDevelopersLog(boolean show) {
        developersLog = show;
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
        log("initialize clientId=" + clientId + " clientName=" + clientName);
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        synchronized (this) {
            accessToken = "token-naver-" + clientId;
            refreshToken = "refresh-naver-" + clientId;
            tokenType = "bearer";
        }
        log("authenticate -> signed in");
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getRefreshToken() {
        return refreshToken;
    }

    public synchronized String getTokenType() {
        return tokenType;
    }

    public NidOAuthErrorCode getLastErrorCode() {
        return NidOAuthErrorCode.NONE;
    }

    public String getLastErrorDescription() {
        return "";
    }

    public synchronized void logout() {
        accessToken = null;
        refreshToken = null;
        tokenType = null;
        log("logout");
    }

    private void log(String message) {
        if (developersLog) {
            Log.d("NaverIdLoginStandIn", message);
        }
    }
}
