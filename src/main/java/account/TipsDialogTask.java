/*
 * A Runnable that builds a tips alert on the SDK's current activity. It sets the stored message
 * and the localized "ts_tips_button_ok" label, then shows the alert. The button is wired to a
 * CancelTipsClick, which reads this task's cancel listener and result holder when the user clicks,
 * so both fields are fixed at construction.
 */
package account;

import app.login.ResultHolder;
import com.alritor.dialog.XBTTipsAlertDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import listeners.LoginListener;

public final class TipsDialogTask implements Runnable {
    public final LoginListener cancelListener;
    public final ResultHolder resultHolder;
    public final String message;

    public TipsDialogTask(String message, LoginListener cancelListener, ResultHolder resultHolder) {
        this.message = message;
        this.cancelListener = cancelListener;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void run() {
        XBTTipsAlertDialog commonDialog = new XBTTipsAlertDialog(XBTSdk.getInstance().getActivity());
        String msg = this.message;
        commonDialog.messageView.setText(msg);
        String okstr = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "ts_tips_button_ok");
        commonDialog.buttonText.setText(okstr);

        // Passing this task lets the click handler reach cancelListener and resultHolder after the
        // dialog is shown.
        commonDialog.clickCallback = new CancelTipsClick(this);
        commonDialog.show();
    }
}
