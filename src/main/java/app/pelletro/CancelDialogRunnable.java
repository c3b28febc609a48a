package app.pelletro;

import android.app.Activity;

import app.account.TextHolder;
import com.alritor.dialog.CancelDialog;

/**
 * Shows a CancelDialog when run. The message fills titleView, buttonText fills messageView, and
 * the text holder becomes the dialog's accountData.
 */
public final class CancelDialogRunnable implements Runnable {
    public final Activity activity;
    public final TextHolder callback;
    public final String message;
    public final String buttonText;

    public CancelDialogRunnable(Activity activity, TextHolder textHolder, String message, String buttonText) {
        this.activity = activity;
        this.callback = textHolder;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public final void run() {
        CancelDialog dialog = new CancelDialog(this.activity);
        TextHolder callback = this.callback;
        dialog.accountData = callback;
        dialog.titleView.setText(this.message);
        dialog.messageView.setText(this.buttonText);
        dialog.show();
    }
}
