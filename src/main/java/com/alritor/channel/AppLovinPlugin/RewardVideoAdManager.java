/*
 * Wraps the HPAppLovinApi singleton for one activity. Construction starts plugin setup, loadAd
 * requests an ad, setCallback registers an adapter, and showAd displays only when the plugin
 * reports ready. The adapter narrows the plugin's eight events to three callback methods: both
 * failure kinds go to onAdError, and loaded, shown, clicked and skipped events are ignored.
 */
package com.alritor.channel.AppLovinPlugin;

import android.app.Activity;
import android.util.Log;

public class RewardVideoAdManager {
    private static final String TAG = "RewardVideoAdManager";
    private Activity activity;
    private String posId;
    /**
     * Read by showAd to report a not-ready ad.
     */
    private RewardVideoCallback callback;

    public RewardVideoAdManager(Activity activity, String posId, IResultListener result) {
        this.activity = activity;
        this.posId = posId;
        // Plugin setup begins during construction, and its result comes back through the plugin to
        // this listener.
        HPAppLovinApi.getInstance().init(activity,posId,result);
    }

    /**
     * 销毁广告（Activity 销毁时调用）
     */
    public void destroy() {
        activity = null;
        callback = null;
    }

    /**
     * 加载激励视频广告
     */
    public void loadAd() {
        // After destroy there is no activity to load into, so the request is skipped silently.
        if (activity == null ) {
            return;
        }
        HPAppLovinApi.getInstance().load(activity);
    }

    /**
     * 设置广告回调
     */
    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
        // Each call registers a fresh adapter, overwriting the plugin's single listener slot.
        HPAppLovinApi.getInstance().setCallback(new IRewardAdListener() {
            @Override
            public void onFailed(int code, String msg) {
                // These checks read the captured argument rather than the field, so a null
                // argument makes the adapter's events no-ops.
                if (callback != null) {
                    callback.onAdError(code, msg);
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                // Load failures and display failures share onAdError, so the receiver cannot tell
                // them apart by method.
                if (callback != null) {
                    callback.onAdError(code, msg);
                }
            }


            // Loaded, shown, clicked and skipped events have no counterpart in RewardVideoCallback
            // and are dropped.
            @Override
            public void onLoaded() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onRewarded(String label, int amount) {
                if (callback != null) {
                    callback.onRewarded(label,amount);
                }
            }
        });

    }

    /**
     * 展示激励视频广告
     */
    public void showAd() {
        // When the plugin is not ready, the caller gets onAdError with code -1 and no show is
        // attempted.
        if (HPAppLovinApi.getInstance() == null || (!HPAppLovinApi.getInstance().isReady())) {
            Log.d(TAG, "激励视频广告未准备就绪");
            if (callback != null) {
                callback.onAdError(-1, "激励视频广告未准备就绪");
            }
            return;
        }

        HPAppLovinApi.getInstance().show(activity);
    }

    /**
     * Reduced event set the app implements; onRewarded carries the reward label and amount from
     * the plugin.
     */
    public interface RewardVideoCallback {
        void onAdError(int code, String msg);
        void onRewarded(String label,int amount);
        void onAdClosed();
    }
}
