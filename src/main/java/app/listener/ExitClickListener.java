/*
 * On tap, dismisses the dialog of type 14 and then asks PlatformManager to run its community
 * check.
 */
package app.listener;

import android.view.View;

import app.account.PlatformManager;
import com.alritor.activity.base.XBTBaseDialog;

public final class ExitClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        XBTBaseDialog.dismissDialogByType(14);
        PlatformManager.getInstance().checkCommunity();
    }
}
