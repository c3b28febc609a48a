// Stand-in for the Kakao SDK (com.kakao.sdk.common.KakaoSdk). Not the real library: keeps the app key that
// the stand-in UserApiClient makes its tokens from.
package com.kakao.sdk.common;

import android.content.Context;
import android.util.Log;

public final class KakaoSdk {
    private static volatile String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
        Log.d("KakaoStandIn", "KakaoSdk.init appKey=" + appKey);
    }

    /** The key given to init, or null before init. */
    public static String getAppKey() {
        return appKey;
    }
}
