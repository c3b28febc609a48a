/*
 * A Runnable that shows the shared register-email dialog instance obtained from getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfRegisterEmail;

public final class ShowRegisterEmailTask implements Runnable {
    public ShowRegisterEmailTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfRegisterEmail.getInstance().show();
    }
}
