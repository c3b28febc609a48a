/*
 * Wraps one XBTSdkWebViewDialog reference, which is set in the constructor and never changed.
 */
package app.pelletro;

import com.alritor.dialog.XBTSdkWebViewDialog;

/**
 * Holds the web dialog so WapPayAlertDialog can close it when the user confirms.
 */
public final class DialogHolder {
    public final XBTSdkWebViewDialog dialog;

    public DialogHolder(XBTSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }
}
