/*
 * Receives reward-ad lifecycle events, failure codes with messages, and the granted reward's label
 * and amount.
 */
package com.alritor.channel.AppLovinPlugin;

public interface IRewardAdListener {
    void onFailed(int code, String msg);
    void onLoadFailed(int code, String msg);
    void onLoaded();
    void onShow();
    void onClicked();
    void onClosed();
    void onSkip();
    void onRewarded(String label,int amount);
}
