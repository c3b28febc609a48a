/*
 * Sample wiring of RewardVideoAdManager in an activity. start builds the manager with an init
 * listener that loads an ad once initialization succeeds, then registers callbacks that toast
 * errors and rewards. onDestroy releases the manager.
 */
package com.alritor.channel.AppLovinPlugin;

import android.app.Activity;
import android.widget.Toast;

public class RewardVideoAdExample {
    private RewardVideoAdManager adManager;

    public void start(Activity activity) {
        // 1. 初始化管理器
        adManager = new RewardVideoAdManager(activity, "YOUR_AD_UNIT_ID",new IResultListener() {
            @Override
            public void SUCCESS() {
                // Loading starts only after the SDK reports it is initialized.
                adManager.loadAd();
            }

            @Override
            public void FAIL(String error) {

            }
        });

        // 2. 设置回调
        adManager.setCallback(new RewardVideoAdManager.RewardVideoCallback() {
            @Override
            public void onAdError(int code, String msg) {
                Toast.makeText(activity, "广告错误：" + msg, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onRewarded(String label, int amount) {
                // The toast joins the label and the amount with " x ": label coin and amount 10
                // show coin x 10 after the prefix.
                Toast.makeText(activity, "获得奖励：" + label + " x " + amount, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Call from the activity's onDestroy so the manager releases its activity.
     */
    public void onDestroy() {
        // Guards against a call made before start, when no manager exists yet.
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
