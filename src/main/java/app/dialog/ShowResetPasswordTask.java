/*
 * Shows the shared bind-email or find-password dialog in reset-password mode.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;

public final class ShowResetPasswordTask implements Runnable {
    public ShowResetPasswordTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // The type is set before show, on the same shared instance that show then uses.
        XBTActivityOfBindEmailOrFindPassword.getInstance().type = "reset_pwd";
        XBTActivityOfBindEmailOrFindPassword.getInstance().show();
    }
}
