/*
 * Applies the result code of an email-binding request to the bind-email screen; it touches views,
 * so as a Runnable it belongs on the UI thread.
 */
package app.listener;

import account.AccountApi;
import app.pelletro.FloatWindowManager;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;

public final class BindEmailResultTask implements Runnable {
   public final BindEmailCallback owner;
   public final int resultCode;

   public BindEmailResultTask(BindEmailCallback owner, int resultCode) {
      this.owner = owner;
      this.resultCode = resultCode;
   }

   @Override
   public final void run() {
      // Code 1 is success: the screen is dismissed and a success toast is shown.
      if (this.resultCode == 1) {
         // The floating window is initialised and shown only when this XBTConfig flag is 0.
         if (XBTConfig.review == 0) {
            FloatWindowManager.getInstance().init(XBTBaseDialog.hostActivity);
            FloatWindowManager.getInstance().show();
         }

         this.owner.activity.dismiss();
         ToastUtil.showToast(XBTSdk.getInstance().getActivity(), ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_bind_email_success"));
      } else {
         // Only code 0 shows the failure toast; any other code that is not 1 skips the toast but
         // still reaches the re-enable steps below.
         if (this.resultCode == 0) {
            AccountApi.showToast(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_bind_email_failure"));
         }

         // Makes the code field focusable and the button clickable again so the user can retry.
         this.owner.activity.codeEdit.setFocusable(true);
         this.owner.activity.codeEdit.setFocusableInTouchMode(true);
         this.owner.activity.findButton.setClickable(true);
         this.owner.activity.findButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
      }

   }
}
