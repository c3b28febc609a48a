/*
 * Drives one AppLovin MAX rewarded ad unit and relays its events to an IRewardAdListener. load
 * clears the ready flag and requests an ad. When the SDK reports the ad loaded, the flag is set
 * and the ad is shown at once on the stored activity, so a load call normally ends in display
 * without a separate show. A failed load retries itself with growing delays, and a failed display
 * requests a new ad. show checks both its own flag and the SDK's readiness before displaying.
 */
package com.alritor.channel;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.alritor.channel.AppLovinPlugin.IRewardAdListener;
import com.alritor.utils.XBTLogUtil;

import java.util.concurrent.TimeUnit;

public class UGRewardAd implements MaxRewardedAdListener{

    private static final String TAG = "UGRewardAd";
    /**
     * Set only by onAdLoaded and cleared by load and onUserRewarded, so it tracks a loaded ad that
     * has not yet paid out.
     */
    private boolean isAdReady = false;
    /**
     * Count of consecutive load failures, reset on each successful load; it sets the retry delay.
     */
    private int retryAttempt;
    /**
     * Activity used when a loaded ad is shown automatically; replaced by each non-null load
     * argument.
     */
    private Activity activity;
    private MaxRewardedAd rewardedAd;
    private IRewardAdListener listener;
    private String posId;

    public UGRewardAd(Activity act,String posid){
        this.activity = act;
        posId = posid;

        // Rewarded ad
        rewardedAd = MaxRewardedAd.getInstance( posid );
        // Registers this object for the unit's load, display, hide and reward events.
        rewardedAd.setListener( this );
    }

    public void setAdListener(IRewardAdListener adlistener){
        this.listener = adlistener;
    }

    //广告加载
    public void load(Activity act){
        XBTLogUtil.d("load");
        // A null activity is ignored, leaving any earlier request and the ready flag untouched.
        if(act == null){
            return;
        }
        this.activity = act;
        // isReady() stays false and onLoaded waits until the SDK reports the ad loaded.
        isAdReady = false;
        rewardedAd.loadAd();
    }

    public boolean isReady(){
        return isAdReady;
    }

    public void show(Activity act){
        XBTLogUtil.d("show");
        // Both the local flag and the SDK's own readiness must hold; if either fails, onFailed
        // gets code -1 and nothing is shown.
        if (!isReady() || !rewardedAd.isReady()) {
            if (listener != null) {
                listener.onFailed(-1,"广告未准备就绪");
            }
            return;
        }
        if (listener != null) {
            // onShow is sent before showAd is called, so it fires even if display later fails.
            listener.onShow();
        }
        if ( rewardedAd.isReady() )
        {
            rewardedAd.showAd( act );
        }

    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward)
    {
        // Rewarded ad was displayed and user should receive the reward
        XBTLogUtil.d("onUserRewarded");
        System.out.println("Rewarded user: " + reward.getAmount() + " " + reward.getLabel());
        if (listener != null) {
            listener.onRewarded(reward.getLabel(),reward.getAmount());
        }
        // Clearing here means show is refused until the next successful load.
        isAdReady = false;
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        XBTLogUtil.d("onAdLoaded");
        isAdReady = true;
        if (listener != null) {
            listener.onLoaded();
        }
        // Show the ad as soon as it has loaded, then reset the retry counter
        rewardedAd.showAd( activity );
        // Resetting after a success makes the next run of failures start again at a two-second
        // delay.
        retryAttempt = 0;



    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        XBTLogUtil.d("onAdDisplayed");

    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Hiding the ad is reported as onClosed; no new load starts here.
        XBTLogUtil.d("onAdHidden");
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        XBTLogUtil.d("onAdClicked");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        XBTLogUtil.d("onAdLoadFailed");
        if (listener != null) {
            listener.onLoadFailed(error.getCode(), error.getMessage());
        }
        // Rewarded ad failed to load. Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).

        retryAttempt++;
        // The exponent is capped at 6: attempts 1, 2 and 3 wait 2, 4 and 8 seconds, and attempt 6
        // or later waits 64 seconds.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The no-argument Handler binds to the calling thread's looper, so the retry runs on the
        // thread that delivered this callback.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                // Retries call the SDK directly, bypassing load, so isAdReady and the stored
                // activity stay as they were.
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Rewarded ad failed to display; load the next ad.
        XBTLogUtil.d("onAdDisplayFailed");
        // The listener is not told of the display failure; if the reload succeeds, onAdLoaded
        // shows the new ad automatically.
        rewardedAd.loadAd();
    }
}
