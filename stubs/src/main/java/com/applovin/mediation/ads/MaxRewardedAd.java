// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxRewardedAd). Not the real library:
// loadAd reports onAdLoaded on the main looper (or onAdLoadFailed when a test set
// setTestLoadFailure(true)); a loaded ad is ready until shown; showAd reports onAdDisplayed,
// onUserRewarded (1 "coin") and onAdHidden on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd {
    private static final String TAG = "AppLovinStandIn";
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private static volatile boolean testLoadFailure;

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAd loadedAd;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    /**
     * Test-only hook: while true, every loadAd() reports onAdLoadFailed with a MaxError (code 204,
     * "No fill") instead of loading. Not part of the real SDK; only tests call it.
     */
    public static void setTestLoadFailure(boolean fail) {
        testLoadFailure = fail;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + adUnitId);
        final boolean fail = testLoadFailure;
        // Every load succeeds on the next main-looper turn with no network request unless the test
        // flag is set; the flag is read when loadAd is called.
        mainHandler.post(() -> {
            if (fail) {
                loadedAd = null;
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
                }
                return;
            }
            loadedAd = new MaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(Activity activity) {
        final MaxAd ad = loadedAd;
        if (ad == null) {
            Log.d(TAG, "showAd " + adUnitId + ": no ad loaded");
            return;
        }
        loadedAd = null;
        Log.d(TAG, "showAd " + adUnitId);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
                // The reward is always 1 "coin", whatever reward the ad unit is set up with in the
                // SDK.
                listener.onUserRewarded(ad, new MaxReward("coin", 1));
                listener.onAdHidden(ad);
            }
        });
    }
}
