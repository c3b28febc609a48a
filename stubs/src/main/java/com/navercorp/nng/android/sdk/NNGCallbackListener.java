// Stand-in for the Naver Game (lounge) SDK (com.navercorp.nng.android.sdk.NNGCallbackListener). Not the real library.
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String value);
}
