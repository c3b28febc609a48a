/*
 * Shows the privacy dialog on the UI thread. It registers itself, wrapped in
 * PrivacyCallbackHolder, as the dialog's agreement callback, which keeps the owning handler and
 * the init data reachable from the dialog.
 */
package app.account;

import com.alritor.dialog.XBTPrivacyDialog;

import org.json.JSONObject;

/**
 * 显示隐私对话框的任务
 */
public final class PrivacyDialogTask implements Runnable {
    public final InitResultHandler owner;
    public final JSONObject data;

    public PrivacyDialogTask(InitResultHandler handler, JSONObject data) {
        owner = handler;
        this.data = data;
    }

    @Override
    public final void run() {
        XBTPrivacyDialog privacyDialog = new XBTPrivacyDialog(owner.activity);
        final PrivacyCallbackHolder task = new PrivacyCallbackHolder(this);
        privacyDialog.agreementCallback = task;
        privacyDialog.show();
    }
}
