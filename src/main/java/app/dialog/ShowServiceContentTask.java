/*
 * A Runnable that shows the shared service-content dialog instance obtained from getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfServiceContent;

public final class ShowServiceContentTask implements Runnable {
    public ShowServiceContentTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfServiceContent.getInstance().show();
    }
}
