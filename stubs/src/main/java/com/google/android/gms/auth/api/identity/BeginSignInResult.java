// Stand-in for Google Play services One Tap sign-in (com.google.android.gms.auth.api.identity): not the real library.
// The answer to beginSignIn: the PendingIntent of the account chooser, which the caller starts for a result.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
