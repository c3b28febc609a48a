// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// The provider's profile of the signed-in user.
package com.google.firebase.auth;

import java.util.Map;

public final class AdditionalUserInfo {
    private final Map<String, Object> profile;

    AdditionalUserInfo(Map<String, Object> profile) {
        this.profile = profile;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }
}
