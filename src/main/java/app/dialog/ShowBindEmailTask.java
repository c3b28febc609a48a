/*
 * Shows the shared bind-email or find-password dialog in bind-email mode.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;

public final class ShowBindEmailTask implements Runnable {
    public ShowBindEmailTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // The type is set before show so that it is in place when showing starts.
        XBTActivityOfBindEmailOrFindPassword.getInstance().type = "bind_email";
        XBTActivityOfBindEmailOrFindPassword.getInstance().show();
    }
}
