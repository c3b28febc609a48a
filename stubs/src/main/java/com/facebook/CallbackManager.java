// Stand-in for the Facebook Android SDK (com.facebook.CallbackManager). Not the real library: the stand-in
// LoginManager answers without starting an activity, so there is never a result for this manager to consume.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
