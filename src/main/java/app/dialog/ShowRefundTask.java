/*
 * A Runnable that shows the shared refund dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfRefund;

public final class ShowRefundTask implements Runnable {
    public ShowRefundTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfRefund.getInstance().show();
    }
}
