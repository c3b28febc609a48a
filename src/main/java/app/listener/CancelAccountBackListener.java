/*
 * Unless FastClickUtils flags the click as too fast, dismisses dialog type 8 and then runs UI
 * action 16. A flagged click does nothing.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.FastClickUtils;

public final class CancelAccountBackListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (!FastClickUtils.isFastClick()) {
            XBTBaseDialog.dismissDialogByType(8);
            XBTBaseDialog.runUiAction(16);
        }
    }
}
