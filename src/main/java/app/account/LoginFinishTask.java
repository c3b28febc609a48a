package app.account;

import app.pelletro.FloatWindowManager;

/**
 * Posted to the host Activity's UI thread after a first login: initialises and shows the
 * floating window and starts the countdown loader.
 */
public final class LoginFinishTask implements Runnable {

    public final PlatformManager session;

    public LoginFinishTask(PlatformManager p) {
        this.session = p;
    }

    @Override
    public final void run() {
        // session.activity is read when the task runs, not when it was posted.
        FloatWindowManager.getInstance().init(session.activity);
        FloatWindowManager.getInstance().show();
        // LoginCallback also calls startLoad on this path, so it can run twice.
        GsCountdownLoader.getInstance().startLoad();
    }
}
