/*
 * Receives the OneStore (GAA) sign-in result for GaaSignInManager, reading its callback,
 * signInClient and activity fields. A failed result starts the interactive sign-in flow instead of
 * returning an error.
 */
package app.pay;

import com.gaa.sdk.auth.OnAuthListener;
import com.gaa.sdk.auth.SignInResult;
import com.alritor.utils.XBTLogUtil;

public final class GaaSignInListener implements OnAuthListener {
    /**
     * Shared manager whose callback decides the success log and whose client and activity serve
     * the retry flow.
     */
    public final GaaSignInManager signInManager;

    public GaaSignInListener(GaaSignInManager signInManager) {
        this.signInManager = signInManager;
    }

    @Override
    public void onResponse(SignInResult signInResult) {
        XBTLogUtil.d("login, signInResult: " + signInResult.toString());
        // On success this only logs, and only if a callback is registered. On failure the sign-in
        // flow is launched, and GaaSilentSignInListener handles its result.
        if (signInResult.isSuccessful()) {
            if (signInManager.callback != null) {
                XBTLogUtil.d("OneStorePlatform:purchasesUpdatedListener, loginResult. code: "
                        + signInResult.getCode() + ", message: " + signInResult.getMessage());
            }
        } else {
            //执行静默登录的回调
            signInManager.signInClient.launchSignInFlow(signInManager.activity, new GaaSilentSignInListener(signInManager));
        }
    }
}
