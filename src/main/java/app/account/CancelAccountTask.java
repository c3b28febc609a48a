/*
 * Closes the shared web view dialog and opens the cancel-platform-account screen;
 * FloatJsPlugin.cancelAccount posts this task to the main thread.
 */
package app.account;

import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.dialog.XBTSdkWebViewDialog;

public final class CancelAccountTask implements Runnable {
    @Override
    public final void run() {
        XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(null);
            webViewDialog.dismiss();
            XBTActivityOfCancelPlatformAccount.getInstance().show();
        }
    }
