/*
 * Holds the XBTSdkWebViewUserDialog it was created for and overrides no WebChromeClient method.
 */
package app.pelletro;

import android.webkit.WebChromeClient;

import com.alritor.dialog.XBTSdkWebViewUserDialog;

/**
 * Chrome client of the user (login) web dialog; the default WebChromeClient handling is enough
 * for that page.
 */
public final class UserDialogChromeClient extends WebChromeClient {
    public final XBTSdkWebViewUserDialog dialog;

    public UserDialogChromeClient(XBTSdkWebViewUserDialog dialog) {
        this.dialog = dialog;
    }
}
