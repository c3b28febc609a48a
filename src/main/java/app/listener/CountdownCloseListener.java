/*
 * Dismisses dialog type 11, the number ShowGsCountdownDialogTask passes to runUiAction.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

public final class CountdownCloseListener implements View.OnClickListener {
    public final void onClick(View v) {
        XBTBaseDialog.dismissDialogByType(11);
    }
}
