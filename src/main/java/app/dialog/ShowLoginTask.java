/*
 * A Runnable that shows the shared login dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfLogin;

public final class ShowLoginTask implements Runnable {
    public ShowLoginTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfLogin.getInstance().show();
    }
}
