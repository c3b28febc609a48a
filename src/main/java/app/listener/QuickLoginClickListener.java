/*
 * Handles the quick-register button on the first-login screen. Once the terms are agreed and the
 * click is not a rapid repeat, it records quick registration as chosen, logs a click_login event
 * tagged quick, and asks LoginManager to register.
 */
package app.listener;

import account.AccountApi;
import android.view.View;

import app.login.LoginManager;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

public final class QuickLoginClickListener implements View.OnClickListener {
   public final XBTActivityOfFirstLogin activity;

   public QuickLoginClickListener(XBTActivityOfFirstLogin activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (!this.activity.agreeChecked) {
         XBTLogUtil.d("quick login click log, isAgree not.");
         ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
      } else {
         if (FastClickUtils.isFastClick()) {
            return;
         }

         // Setting quickRegisterChosen to true tells this path apart from the Facebook and Google
         // buttons, which set it to false.
         this.activity.quickRegisterChosen = true;
         XBTLogUtil.d("wd quick register log");
         AccountApi.sendEventLog("click_login", (String)null, "quick", null);
         LoginManager.quickRegister();
      }

   }
}
