// Stand-in for Firebase Authentication (com.google.firebase.auth): not the real library.
// The signed-in user: its uid and ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseUser {
    private final String uid;
    private final String idToken;

    FirebaseUser(String uid, String idToken) {
        this.uid = uid;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    /** The token does not expire here, so forceRefresh changes nothing. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
