package app.pelletro;

import android.view.View;

import com.alritor.dialog.XBTSdkWebViewUserDialog;

public final class SystemUiVisibilityListener2 implements View.OnSystemUiVisibilityChangeListener {
    public final XBTSdkWebViewUserDialog dialog;

    public SystemUiVisibilityListener2(XBTSdkWebViewUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Whenever the system bars change, the dialog's layoutTask hides them again.
        XBTSdkWebViewUserDialog.handler.post(this.dialog.layoutTask);
    }
}
