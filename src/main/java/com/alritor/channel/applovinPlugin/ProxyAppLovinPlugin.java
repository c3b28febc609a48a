/*
 * Implements the plugin contract on top of UGRewardAd and the AppLovin SDK. init creates the
 * reward ad object once, then starts SDK initialization with a key read from PlatformConfig and a
 * MAX mediation configuration, and reports SUCCESS to the listener when the SDK finishes. Each
 * other method forwards to the UGRewardAd and does nothing, or reports not ready, if init has not
 * yet run.
 */
package com.alritor.channel.applovinPlugin;

import android.app.Activity;

import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.alritor.channel.AppLovinPlugin.HPAppLovinServerBasePlugin;
import com.alritor.channel.AppLovinPlugin.IResultListener;
import com.alritor.channel.AppLovinPlugin.IRewardAdListener;
import com.alritor.channel.UGRewardAd;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.Arrays;

public class ProxyAppLovinPlugin extends HPAppLovinServerBasePlugin {
    /**
     * Created by the first init call and reused by later ones, even when they pass a different
     * activity or position id.
     */
    private UGRewardAd ugRewardAd = null;
    @Override
    public void init(Activity act, String posId, IResultListener iResultListener) {
        if(ugRewardAd == null ){
            ugRewardAd = new UGRewardAd(act,posId);
        }
        // Create the initialization configuration
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration
                        .builder(PlatformConfig.getInstance().getData("XB_APPLOVIN_TOKEN","YOUR_APPLOVIN_SDK_KEY"))
                        .setMediationProvider("max")
                        .setSegmentCollection(
                                MaxSegmentCollection.builder()
                                        .addSegment(new MaxSegment(849, Arrays.asList(1,3 )))
                                        .build() )
                        .build();


        // SDK initialization is asynchronous, so SUCCESS reaches the listener after init has
        // returned, while the ad object already exists from the top of init.
        AppLovinSdk.getInstance( act ).initialize( initConfig, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                if(ugRewardAd != null){
                    XBTLogUtil.d("ProxyAppLovinPlugin："+"  init suss");
                    iResultListener.SUCCESS();
                }
            }
        } );
    }

    @Override
    public void setAdListener(IRewardAdListener adListener) {
        // Before init, these calls are silently dropped, so a listener set too early is lost.
        if(ugRewardAd != null)
            ugRewardAd.setAdListener(adListener);
    }

    @Override
    public void load(Activity act) {
        if(ugRewardAd != null)
            ugRewardAd.load(act);
    }

    @Override
    public boolean isReady() {
        // Reports not ready instead of throwing when init has not yet created the ad object.
        return ugRewardAd != null && ugRewardAd.isReady();
    }

    @Override
    public void show(Activity act) {
        if(ugRewardAd != null)
            ugRewardAd.show(act);
    }
}
