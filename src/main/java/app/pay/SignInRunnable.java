package app.pay;

import app.login.FacebookLoginHandler;

/**
 * Wraps the sign-in on LoginSessionManager.facebookManager as a Runnable so it can be scheduled.
 */
public final class SignInRunnable implements Runnable {
    public final FacebookLoginHandler callback;

    public SignInRunnable(FacebookLoginHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginSessionManager.facebookManager.login(callback);
    }
}
