// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxRewardedAdListener). Not the real library.
package com.applovin.mediation;

public interface MaxRewardedAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
