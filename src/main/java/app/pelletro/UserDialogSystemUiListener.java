/*
 * Handler.post queues the dialog's layoutTask on the shared static handler, so it runs after the
 * current visibility callback returns.
 */
package app.pelletro;

import android.view.View;

import com.alritor.dialog.XBTSdkWebViewUserDialog;

public final class UserDialogSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final XBTSdkWebViewUserDialog dialog;

    public UserDialogSystemUiListener(XBTSdkWebViewUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Whenever the system bars change, the dialog's layoutTask hides them again.
        XBTSdkWebViewUserDialog.handler.post(this.dialog.layoutTask);
    }
}
