// Stand-in for Google Play services One Tap sign-in (com.google.android.gms.auth.api.identity): not the real library.
// Hands out the One Tap SignInClient for an activity.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
