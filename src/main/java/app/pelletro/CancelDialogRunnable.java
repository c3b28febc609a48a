package app.pelletro;

import android.app.Activity;

import app.account.TextHolder;
import com.alritor.dialog.CancelDialog;

/**
 * Shows a CancelDialog when run. The title fills titleView, the message fills messageView, and
 * the text holder becomes the dialog's accountData.
 */
public final class CancelDialogRunnable implements Runnable {
    public final Activity activity;
    public final TextHolder callback;
    public final String title;
    public final String message;

    public CancelDialogRunnable(Activity activity, TextHolder textHolder, String title, String message) {
        this.activity = activity;
        this.callback = textHolder;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        CancelDialog dialog = new CancelDialog(this.activity);
        TextHolder callback = this.callback;
        dialog.accountData = callback;
        dialog.titleView.setText(this.title);
        dialog.messageView.setText(this.message);
        dialog.show();
    }
}
