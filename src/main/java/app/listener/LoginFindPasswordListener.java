/*
 * Closes dialog type 4 before running UI action 3. It holds no state, so one instance can serve
 * several views.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

public final class LoginFindPasswordListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        XBTBaseDialog.dismissDialogByType(4);
        XBTBaseDialog.runUiAction(3);
    }
}
