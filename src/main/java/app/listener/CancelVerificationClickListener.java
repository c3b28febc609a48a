/*
 * Handles the cancel click on the account-cancel verification dialog. It resets
 * CANCEL_ACCOUNT_MODE to 0 and IS_CANCEL to false, logs the click, and closes dialog type 16.
 */
package app.listener;

import account.AccountApi;
import analytics.AnalyticsManager;
import android.view.View;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

public final class CancelVerificationClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      XBTConfig.CANCEL_ACCOUNT_MODE = 0;
      AnalyticsManager.getInstance().setEvent("security_verification_cancel_click");
      AccountApi.sendEventLog("security_verification_cancel_click", XBTConfig.getInstance().getUserData().get("uid").toString(), (String)null, null);
      XBTConfig.IS_CANCEL = false;
      XBTBaseDialog.dismissDialogByType(16);
   }
}
