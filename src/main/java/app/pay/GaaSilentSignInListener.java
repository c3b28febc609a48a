/*
 * Handles the result of a silent GaaSignInClient sign-in. A success is only logged, and only when
 * a callback is set. A failure launches the client's update-or-install flow. Before that, if the
 * manager has no activity and is not initialized, it rebuilds the manager's activity, callback and
 * client from OneStorePayManager's activity.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.auth.OnAuthListener;
import com.gaa.sdk.auth.SignInResult;
import com.alritor.utils.XBTLogUtil;

public final class GaaSilentSignInListener implements OnAuthListener {
    public final GaaSignInManager signInManager;

    public GaaSilentSignInListener(GaaSignInManager signInManager) {
        this.signInManager = signInManager;
    }

    @Override
    public void onResponse(SignInResult signInResult) {
        XBTLogUtil.d("silentSignIn, signInResult: " + signInResult.toString());
        if (signInResult.isSuccessful()) {
            if (signInManager.callback != null) {
                XBTLogUtil.d("OneStorePlatform:purchasesUpdatedListener, loginResult. code: "
                        + signInResult.getCode() + ", message: " + signInResult.getMessage());
            }
        } else {
            Activity tempActivity = OneStorePayManager.getInstance().activity;
            GaaSignInCallback tempCallback = signInManager.callback;
            // initialized is set true here, so after this the rebuild is skipped and later
            // failures reuse the activity and client the manager already holds.
            if (signInManager.activity == null) { // if null, try reinit
                if (!signInManager.initialized) {
                    signInManager.initialized = true;
                    signInManager.activity = tempActivity;
                    signInManager.callback = tempCallback;
                    signInManager.signInClient = GaaSignInClient.getClient(tempActivity);
                }
            }
            signInManager.signInClient.launchUpdateOrInstallFlow(signInManager.activity, new UpdateInstallResultListener());
        }
    }
}
