/*
 * Closes dialog type 4, as LoginFindPasswordListener and LoginRegisterEmailListener do, and then
 * runs UI action 0.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

public final class LoginBackListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        XBTBaseDialog.dismissDialogByType(4);
        XBTBaseDialog.runUiAction(0);
    }

}
