/*
 * Runs UI action 9 before dismissing dialog type 10, the same type that
 * BindPlatformContinueListener also closes.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

public final class BindPlatformEmailListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        XBTBaseDialog.runUiAction(9);
        XBTBaseDialog.dismissDialogByType(10);
    }
}
