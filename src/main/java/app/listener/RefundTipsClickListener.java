/*
 * Handles the button on the refund tips dialog, choosing what to do from the tips type stored in
 * XBTConfig.refund_tips_type.
 */
package app.listener;

import account.AccountApi;
import android.view.View;
import com.alritor.activity.XBTActivityOfRefund;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;

public final class RefundTipsClickListener implements View.OnClickListener {
   public final XBTActivityOfRefund activity;

   public RefundTipsClickListener(XBTActivityOfRefund activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // A null or empty type, or any value not matched below, leaves the dialog open and does
      // nothing.
      if (XBTConfig.refund_tips_type != null && !XBTConfig.refund_tips_type.equals("")) {
         if (XBTConfig.refund_tips_type.equals("user_refund_warning_tips")) {
            this.activity.dismiss();
            AccountApi.sendEventLog("cancel_refund_popup_click", (String)null, XBTConfig.refund_tips_type, null);
         } else if (XBTConfig.refund_tips_type.equals("n_hour_repair_pay_tips")) {
            this.activity.dismiss();
            AccountApi.sendEventLog("cancel_refund_popup_click", (String)null, XBTConfig.refund_tips_type, null);
            // For the n-hour type, the user is logged in again only once the dialog's remaining
            // time is zero or negative; otherwise the dialog just closes.
            if (this.activity.remainingTime <= 0L) {
               XBTSdk.getInstance().reLogin();
            }
         } else if (XBTConfig.refund_tips_type.equals("force_repair_pay_tips")) {
            // The forced type always triggers a relogin, and it logs a different event name from
            // the other two types.
            this.activity.dismiss();
            AccountApi.sendEventLog("payment_made_click", (String)null, XBTConfig.refund_tips_type, null);
            XBTSdk.getInstance().reLogin();
         }
      }

   }
}
