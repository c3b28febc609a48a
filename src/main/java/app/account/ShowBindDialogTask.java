/*
 * FloatJsPlugin.bindAccount posts this task to the UI thread when email binding is enabled but not
 * yet done.
 */
package app.account;

import com.alritor.activity.XBTActivityOfBindPlatform;

/**
 * Runnable that shows the bind-platform activity's singleton instance.
 */
public final class ShowBindDialogTask implements Runnable {
    @Override
    public final void run() {
        XBTActivityOfBindPlatform.getInstance().show();
    }
}
