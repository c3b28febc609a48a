// Stand-in for the Naver ID login SDK (com.navercorp.nid.oauth.NidOAuthLogin). Not the real library:
// callDeleteTokenApi drops the tokens NaverIdLoginSDK holds and posts onSuccess on the main looper.
package com.navercorp.nid.oauth;

import android.os.Handler;
import android.os.Looper;

import com.navercorp.nid.NaverIdLoginSDK;

public final class NidOAuthLogin {
    public void callDeleteTokenApi(OAuthLoginCallback callback) {
        NaverIdLoginSDK.INSTANCE.logout();
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
