/*
 * A Runnable that shows the shared game-server countdown dialog instance obtained from its
 * getInstance method.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfGameServerCountdown;

public final class ShowGameServerCountdownTask implements Runnable {
    public ShowGameServerCountdownTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfGameServerCountdown.getInstance().show();
    }
}
