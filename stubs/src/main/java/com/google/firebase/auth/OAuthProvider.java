// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// A sign-in provider (e.g. "apple.com") with the custom parameters sent to it.
package com.google.firebase.auth;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OAuthProvider {
    final String providerId;
    final Map<String, String> customParameters;

    private OAuthProvider(String providerId, Map<String, String> customParameters) {
        this.providerId = providerId;
        this.customParameters = customParameters;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static final class Builder {
        private final String providerId;
        private final Map<String, String> customParameters = new LinkedHashMap<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, new LinkedHashMap<>(customParameters));
        }
    }
}
