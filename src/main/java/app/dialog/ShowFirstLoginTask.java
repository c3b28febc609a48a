/*
 * A Runnable that shows the shared first-login dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfFirstLogin;

public final class ShowFirstLoginTask implements Runnable {
    public ShowFirstLoginTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfFirstLogin.getInstance().show();
    }
}
