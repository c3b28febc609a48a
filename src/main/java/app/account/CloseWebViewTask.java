/*
 * Closes the SDK web view dialog and then cancels the dialog's file chooser if one is set;
 * FloatJsPlugin.closeWindow posts this task to the main thread.
 */
package app.account;

import app.pelletro.FileChooser;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;

public final class CloseWebViewTask implements Runnable {

        @Override
        public final void run() {
            XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(XBTSdk.getInstance().getActivity());
            webViewDialog.dismiss();
            FileChooser chooser = webViewDialog.fileChooser;
            if (chooser != null) {
                chooser.cancel();
            }
        }
    }
