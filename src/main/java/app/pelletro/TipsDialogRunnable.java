package app.pelletro;

import android.app.Activity;

import com.alritor.dialog.XBTTipsAlertDialog;

/**
 * Builds and shows the tips dialog only when run, so it can be handed to a UI-thread runner.
 */
public final class TipsDialogRunnable implements Runnable {
    public final Activity activity;
    public final String title;
    public final OnClickCallback callback;
    public final String message;

    public TipsDialogRunnable(Activity activity, String title, OnClickCallback callback, String message) {
        this.activity = activity;
        this.title = title;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        XBTTipsAlertDialog dialog = new XBTTipsAlertDialog(this.activity);
        String title = this.title;
        // The title text goes into the dialog's messageView, and the message text goes into its
        // buttonText.
        dialog.messageView.setText(title);
        dialog.clickCallback = this.callback;
        String message = this.message;
        dialog.buttonText.setText(message);
        dialog.show();
    }
}
