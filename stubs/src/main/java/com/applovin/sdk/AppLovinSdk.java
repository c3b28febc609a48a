// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk). Not the real library: initialize logs the
// configuration and posts onSdkInitialized on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        Log.d("AppLovinStandIn", "initialize sdkKey=" + config.sdkKey + " mediation=" + config.mediationProvider);
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(config);
        // Reports success on the next main-looper turn without contacting any server, so
        // initialization never fails here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }
}
