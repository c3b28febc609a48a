// Stand-in for the Facebook Android SDK (com.facebook.AccessToken). Not the real library: a plain token holder
// that LoginManager sets after a (simulated) login and clears on logOut.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.expires = expires;
    }

    /** Null until a login has completed, and again after LoginManager.logOut(). */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only sets the field, while the SDK also caches the token across restarts; here it is gone
     * once the process ends.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
