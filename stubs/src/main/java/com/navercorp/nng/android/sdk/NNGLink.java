// Stand-in for the Naver Game (lounge) SDK (com.navercorp.nng.android.sdk.NNGLink). Not the real library:
// logs each call; startHome reports the lounge as loaded to the listener, finishSdk reports it unloaded.
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class NNGLink {
    private static final String TAG = "NNGLinkStandIn";
    private static NNGCallbackListener listener;
    private static boolean loaded;

    private NNGLink() {
    }

    public static void initModule(Context context, String loungeId, String clientId, String clientSecret) {
        Log.d(TAG, "initModule loungeId=" + loungeId + " clientId=" + clientId);
    }

    public static void setSdkLoadListener(NNGCallbackListener sdkLoadListener) {
        listener = sdkLoadListener;
    }

    public static void startHome(Activity activity) {
        Log.d(TAG, "startHome");
        loaded = true;
        if (listener != null) {
            listener.onSdkDidLoaded();
        }
    }

    public static void finishSdk() {
        Log.d(TAG, "finishSdk");
        if (loaded && listener != null) {
            listener.onSdkDidUnloaded();
        }
        loaded = false;
    }
}
