/*
 * Handles the Google button on the first-login screen. When the terms are agreed and the click is
 * not a rapid repeat, it clears the quick-register choice, logs a click_login event tagged google,
 * and starts Google login through XBTBaseDialogAct.
 */
package app.listener;

import account.AccountApi;
import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

public final class GoogleLoginClickListener implements View.OnClickListener {
   public final XBTActivityOfFirstLogin activity;

   public GoogleLoginClickListener(XBTActivityOfFirstLogin activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Unlike the Facebook button, this path shows no progress bar and has no loginInProgress
      // guard; the fast-click check is its only guard against repeated starts.
      if (!this.activity.agreeChecked) {
         XBTLogUtil.d("Google login click log, isAgree not.");
         ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
      } else {
         if (FastClickUtils.isFastClick()) {
            return;
         }

         this.activity.quickRegisterChosen = false;
         XBTLogUtil.d("Google login click log");
         AccountApi.sendEventLog("click_login", (String)null, "google", null);
         XBTBaseDialogAct.googleLogin(XBTBaseDialog.hostActivity, (String)null);
      }

   }
}
