/*
 * Exposes the reward-ad plugin API as a lazily created singleton that holds one plugin object,
 * built on first use from a class name. Every public method first makes sure the plugin exists and
 * then passes its arguments straight to the matching HPAppLovinServerBasePlugin method, so callers
 * need no separate setup step before any call. The plugin itself still expects init to run before
 * load, setCallback, isReady or show can do useful work.
 */
package com.alritor.channel.AppLovinPlugin;

import android.app.Activity;

import com.alritor.utils.HPFactory;

/**
 * Process-wide entry point that forwards each call to a plugin built by HPFactory from the class
 * name in pluginClassName.
 */
public class HPAppLovinApi {

    /**
     * Fully qualified name handed to HPFactory; the casts below require that class to extend
     * HPAppLovinServerBasePlugin.
     */
    private String pluginClassName = "com.alritor.channel.applovinPlugin.ProxyAppLovinPlugin";

    private static HPAppLovinApi instance;
    /**
     * The outer test skips locking once the instance exists, and the inner test stops a thread
     * that waited on the lock from creating a second one.
     */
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
     * Static, so one plugin object is shared by every call, whichever HPAppLovinApi reference is
     * used.
     */
    private static HPAppLovinServerBasePlugin appLovinPlugin;

    public void init(Activity act, String posId, IResultListener iResultListener){
        if (appLovinPlugin == null) {
            appLovinPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(pluginClassName);
        }
        appLovinPlugin.init(act,posId,iResultListener);
    }

    public boolean isReady(){
        if (appLovinPlugin == null) {
            appLovinPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(pluginClassName);
        }
        return appLovinPlugin.isReady();
    }

    public void load(Activity act){
        if (appLovinPlugin == null) {
            appLovinPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(pluginClassName);
        }
        appLovinPlugin.load(act);
    }

    /**
     * Named setCallback here but forwards to the plugin's setAdListener.
     */
    public void setCallback(IRewardAdListener adListener){
        if (appLovinPlugin == null) {
            appLovinPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(pluginClassName);
        }
        appLovinPlugin.setAdListener(adListener);
    }

    public void show(Activity act){
        if (appLovinPlugin == null) {
            appLovinPlugin = (HPAppLovinServerBasePlugin)
                    HPFactory.newPlugin(pluginClassName);
        }
        appLovinPlugin.show(act);
    }
}
