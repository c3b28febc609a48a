// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkConfiguration). Not the real library: what
// AppLovinSdk.initialize hands its listener, made from the initialization configuration.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration initConfiguration;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfiguration) {
        this.initConfiguration = initConfiguration;
    }
}
