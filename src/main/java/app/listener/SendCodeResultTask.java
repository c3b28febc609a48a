/*
 * Applies the result of a send-verification-code request to the email registration screen, reached
 * through RegisterEmailCallback. On success it locks the email field and send button and starts
 * the screen's countdown from 60 seconds. On any other code it unlocks them so the user can try
 * again.
 */
package app.listener;

import account.AccountApi;
import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;

public final class SendCodeResultTask implements Runnable {
   public final RegisterEmailCallback owner;
   public final int resultCode;

   public SendCodeResultTask(RegisterEmailCallback owner, int resultCode) {
      this.owner = owner;
      this.resultCode = resultCode;
   }

   @Override
   public final void run() {
      // The progress bar is hidden whatever the result.
      ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
      if (this.resultCode == 1) {
         XBTActivityOfRegisterEmail email = this.owner.email;
         // The count is set before the first message is sent, so the countdown starts from 60.
         email.countdownSeconds = 60;
         email.emailField.setEnabled(false);
         this.owner.email.sendCodeText.setClickable(false);
         this.owner.email.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
         AccountApi.showToast(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_send_verification_code_success"));
         this.owner.email.countdownHandler.sendEmptyMessage(0);
      } else {
         // A failure shows no toast here and leaves the button background unchanged.
         this.owner.email.emailField.setEnabled(true);
         this.owner.email.sendCodeText.setClickable(true);
      }

   }
}
