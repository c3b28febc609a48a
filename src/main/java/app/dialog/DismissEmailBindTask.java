/*
 * A Runnable that dismisses the shared instance of the bind-email or find-password dialog.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;

public final class DismissEmailBindTask implements Runnable {
    public DismissEmailBindTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfBindEmailOrFindPassword.getInstance().dismiss();
    }
}
