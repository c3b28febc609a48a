/*
 * Only passes the user dialog's errorTips view and its log tag to WebDialogViewClient; all
 * behaviour comes from that parent.
 */
package app.pelletro;

import com.alritor.dialog.XBTSdkWebViewUserDialog;

/**
 * The user dialog's error text, shown and hidden as {@link WebDialogViewClient} does.
 */
public final class UserDialogViewClient extends WebDialogViewClient {

    public UserDialogViewClient(XBTSdkWebViewUserDialog dialog) {
        super(dialog.errorTips, "XBTSdkWebViewUserDialog");
    }
}
