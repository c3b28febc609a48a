/*
 * Keeps a web dialog's system bars hidden: every time system UI visibility changes, it posts the
 * dialog's layoutTask to the shared handler of the dialog class.
 */
package app.pelletro;

import android.view.View;

import com.alritor.dialog.XBTSdkWebViewDialog;

public final class WebDialogSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final XBTSdkWebViewDialog dialog;

    public WebDialogSystemUiListener(XBTSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Whenever the system bars change, the dialog's layoutTask hides them again.
        XBTSdkWebViewDialog.handler.post(this.dialog.layoutTask);
    }
}
