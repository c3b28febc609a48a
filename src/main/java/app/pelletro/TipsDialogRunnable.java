/*
 * When run, builds and shows a tips alert dialog for the given activity. The message, button label
 * and click callback all come from values captured at construction.
 */
package app.pelletro;

import android.app.Activity;

import com.alritor.dialog.XBTTipsAlertDialog;

public final class TipsDialogRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final OnClickCallback callback;
    public final String buttonText;

    public TipsDialogRunnable(Activity activity, String message, OnClickCallback callback, String buttonText) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        this.buttonText = buttonText;
    }

    @Override
    public final void run() {
        XBTTipsAlertDialog dialog = new XBTTipsAlertDialog(this.activity);
        dialog.messageView.setText(this.message);
        // The callback is set before show, so it is in place when the dialog appears.
        dialog.clickCallback = this.callback;
        dialog.buttonText.setText(this.buttonText);
        dialog.show();
    }
}
