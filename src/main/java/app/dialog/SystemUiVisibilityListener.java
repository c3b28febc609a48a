/*
 * Hides the system UI again whenever its visibility changes, using the dialog's own hideUiTask.
 */
package app.dialog;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final XBTBaseDialog dialog;

    public SystemUiVisibilityListener(XBTBaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public void onSystemUiVisibilityChange(int visibility) {
        // Posting to the shared main handler defers the hide until after this callback returns,
        // instead of running it inside the callback.
        XBTBaseDialog.mainHandler.post(this.dialog.hideUiTask);
    }
}
