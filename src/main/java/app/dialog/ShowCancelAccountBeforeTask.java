/*
 * A Runnable that shows the shared cancel-account-before dialog instance obtained from
 * getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;

public final class ShowCancelAccountBeforeTask implements Runnable {
    public ShowCancelAccountBeforeTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfCancelAccountBefore.getInstance().show();
    }
}
