/*
 * A Runnable that dismisses the single bind-platform dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfBindPlatform;

public final class DismissBindPlatformTask implements Runnable {
    public DismissBindPlatformTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfBindPlatform.getInstance().dismiss();
    }
}
