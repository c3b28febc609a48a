package com.alritor.channel.AppLovinPlugin;

import android.app.Activity;

import com.alritor.utils.HPFactory;

/**
 * Process-wide entry point that forwards each call to a plugin built by HPFactory from the class
 * name in PluginStr.
 */
public class HPAppLovinApi {

    private String PluginStr = "com.alritor.channel.applovinPlugin.ProxyAppLovinPlugin";

    private static HPAppLovinApi instance;
    public static HPAppLovinApi getInstance(){
        if(instance == null){
            synchronized (HPAppLovinApi.class){
                if(instance == null){
                    instance = new HPAppLovinApi();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so one plugin and one ad unit serve every caller.
     */
    private static HPAppLovinServerBasePlugin hpActivityPlugin;

    public void init(Activity act, String posId, IResultListener iResultListener){
        if (hpActivityPlugin == null) {
            // Every method creates the plugin on first use, so any of them may be called first;
            // the cast throws ClassCastException if the named class does not extend
            // HPAppLovinServerBasePlugin.
            hpActivityPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(PluginStr);
        }
        hpActivityPlugin.init(act,posId,iResultListener);
    }

    public boolean isReady(){
        if (hpActivityPlugin == null) {
            hpActivityPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(PluginStr);
        }
        return hpActivityPlugin.isReady();
    }

    public void load(Activity act){
        if (hpActivityPlugin == null) {
            hpActivityPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(PluginStr);
        }
        hpActivityPlugin.load(act);
    }

    public void setCallback(IRewardAdListener adListener){
        if (hpActivityPlugin == null) {
            hpActivityPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(PluginStr);
        }
        hpActivityPlugin.setAdListener(adListener);
    }

    public void show(Activity act){
        if (hpActivityPlugin == null) {
            hpActivityPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(PluginStr);
        }
        hpActivityPlugin.show(act);
    }
}
