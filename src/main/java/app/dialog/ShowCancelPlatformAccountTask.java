/*
 * A Runnable that shows the shared cancel-platform-account dialog instance obtained from
 * getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfCancelPlatformAccount;

public final class ShowCancelPlatformAccountTask implements Runnable {
    public ShowCancelPlatformAccountTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfCancelPlatformAccount.getInstance().show();
    }
}
