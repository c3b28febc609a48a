// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAd). Not the real library: the ad unit a
// stand-in rewarded ad loaded.
package com.applovin.mediation;

/**
 * Offers none of the SDK's getters, not even one for the ad unit id it holds.
 */
public final class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
