// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// Signing in with an OAuthProvider answers at once as a signed-in user (no browser page is shown):
//   uid       a UUID derived from the provider id (e.g. "apple.com"), the same each time
//   ID token  "idtoken-" + provider id + the custom parameters, e.g. "idtoken-apple.com?locale=en"
// There is never a pending sign-in result left from an earlier run. signOut forgets the user.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        // A real Firebase ID token is a signed JWT, not built from the request.
        StringBuilder token = new StringBuilder("idtoken-").append(provider.providerId);
        char sep = '?';
        for (Map.Entry<String, String> e : provider.customParameters.entrySet()) {
            token.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        String uid = UUID.nameUUIDFromBytes(("uid:" + provider.providerId).getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseUser user = new FirebaseUser(uid, token.toString());
        // The real profile holds the user data the provider returned; here it is the custom
        // parameters plus sub.
        Map<String, Object> profile = new LinkedHashMap<>(provider.customParameters);
        profile.put("sub", uid);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(profile), new AuthCredential(provider.providerId)));
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
