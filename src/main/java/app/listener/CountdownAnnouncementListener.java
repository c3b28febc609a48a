/*
 * Logs the countdown button click to analytics and as a role event. It then dismisses the dialog
 * of type 11 and runs UI action 12, in that order.
 */
package app.listener;

import android.view.View;

import account.AccountApi;
import analytics.AnalyticsManager;
import com.alritor.activity.base.XBTBaseDialog;

public final class CountdownAnnouncementListener implements View.OnClickListener {
    public final void onClick(View v) {
        AnalyticsManager.getInstance().setEvent("sdk_countdown_bu_click");
        AccountApi.sendRoleEvent("sdk_countdown_bu_click", null, null);
        XBTBaseDialog.dismissDialogByType(11);
        XBTBaseDialog.runUiAction(12);
    }
}
