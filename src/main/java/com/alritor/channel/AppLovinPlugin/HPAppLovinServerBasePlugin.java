/*
 * Defines the contract that lets HPAppLovinApi drive setup, listener registration, loading,
 * readiness checks and display through a plugin.
 */
package com.alritor.channel.AppLovinPlugin;

import android.app.Activity;

public abstract class HPAppLovinServerBasePlugin {
    public abstract void init(Activity act, String posId, IResultListener iResultListener);
    public abstract void setAdListener(IRewardAdListener adListener);
    public abstract void load(Activity act);
    public abstract boolean isReady();
    public abstract void show(Activity act);
}
