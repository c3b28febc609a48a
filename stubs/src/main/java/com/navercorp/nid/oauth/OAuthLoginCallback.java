// Stand-in for the Naver ID login SDK (com.navercorp.nid.oauth.OAuthLoginCallback). Not the real library.
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
