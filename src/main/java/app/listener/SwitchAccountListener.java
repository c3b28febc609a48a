/*
 * On click, dismisses the dialog of type 10 and then asks the SDK to switch account.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;

public final class SwitchAccountListener implements View.OnClickListener {
    public SwitchAccountListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The dialog is dismissed first, before the SDK switch call runs.
        XBTBaseDialog.dismissDialogByType(10);
        XBTSdk.getInstance().switchAccount();
    }
}
