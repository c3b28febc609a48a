// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkInitializationConfiguration). Not the real library.
package com.applovin.sdk;

import com.applovin.mediation.MaxSegmentCollection;

public final class AppLovinSdkInitializationConfiguration {
    final String sdkKey;
    final String mediationProvider;
    final MaxSegmentCollection segmentCollection;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        this.sdkKey = builder.sdkKey;
        this.mediationProvider = builder.mediationProvider;
        this.segmentCollection = builder.segmentCollection;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static final class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private MaxSegmentCollection segmentCollection;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segmentCollection) {
            this.segmentCollection = segmentCollection;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
