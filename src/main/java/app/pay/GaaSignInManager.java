/*
 * Process-wide holder for the GaaSignInClient, its activity and its callback, created lazily by
 * getInstance; GaaSilentSignInListener fills these fields and uses the initialized flag.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.auth.GaaSignInClient;

public final class GaaSignInManager {

    public Activity activity;
    public GaaSignInClient signInClient;
    public GaaSignInCallback callback;

    public static GaaSignInManager mInstance;
    public boolean initialized = false;

    public static GaaSignInManager getInstance() {
        if (mInstance == null) {
            synchronized (GaaSignInManager.class) {
                mInstance = new GaaSignInManager();
            }
        }
        return mInstance;
    }
}
