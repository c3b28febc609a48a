/*
 * A Runnable that shows the single bind-platform dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfBindPlatform;

public final class ShowBindPlatformTask implements Runnable {
    public ShowBindPlatformTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfBindPlatform.getInstance().show();
    }
}
