package app.pay;

import app.account.FacebookLogoutCallback;
import app.facebook.FacebookManager;
import com.facebook.login.LoginManager;

/**
 * Provide facebook signout function.<br>
 * 脸书注销
 */
public final class FacebookLogoutRunnable implements Runnable {

    public final FacebookLogoutCallback callback;

    public FacebookLogoutRunnable(FacebookLogoutCallback callback) {
        this.callback = callback;
    }

    /**
     * 注销脸书登录
     */
    @Override
    public final void run() {
        // facebookManager is only set by LoginSessionManager.getInstance(), which must run first.
        // Facebook is logged out only when FacebookManager.init has run.
        FacebookManager facebookManager = LoginSessionManager.facebookManager;
        if (facebookManager.initialized) {
            LoginManager.getInstance().logOut();
        }
    }
}
