/*
 * Handles the confirm click on the cancel-account verification screen. It logs the click and then
 * re-authenticates the user through whichever platform radio is selected. XBTConfig.IS_CANCEL is
 * set to true before branching and stays true on every platform-login branch; only the email
 * branch resets it, because email verification continues in a different dialog instead of a
 * platform login.
 */
package app.listener;

import account.AccountApi;
import analytics.AnalyticsManager;
import android.view.View;
import app.login.LoginManager;
import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class CancelAccountConfirmListener implements View.OnClickListener {
   public final XBTActivityOfCancelPlatformAccount activity;

   public CancelAccountConfirmListener(XBTActivityOfCancelPlatformAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      XBTConfig.IS_CANCEL = true;
      AnalyticsManager.getInstance().setEvent("security_verification_confirm_click");
      // Logs the same event both to the analytics manager and to the server, tagged with the
      // current user's uid.
      AccountApi.sendEventLog("security_verification_confirm_click", XBTConfig.getInstance().getUserData().get("uid").toString(), (String)null, null);
      // Each branch null-checks its own radio and compares the selection with equals. If nothing
      // is selected (selectedRadio is null), or the selection matches no radio, no branch runs.
      if (this.activity.emailRadio != null && this.activity.emailRadio.equals(this.activity.selectedRadio)) {
         XBTConfig.IS_CANCEL = false;
         // Email verification skips platform login: it runs UI action 8 and closes dialog type 16,
         // the same dialog type the cancel button closes.
         XBTBaseDialog.runUiAction(8);
         XBTBaseDialog.dismissDialogByType(16);
      } else if (this.activity.appleRadio != null && this.activity.appleRadio.equals(this.activity.selectedRadio)) {
         XBTBaseDialogAct.appleLogin(XBTBaseDialog.hostActivity, (String)null);
      } else if (this.activity.facebookRadio != null && this.activity.facebookRadio.equals(this.activity.selectedRadio)) {
         // Only the Facebook branch shows a progress bar before starting its login.
         ProgressBarUtil.showProgressBar(XBTBaseDialog.hostActivity);
         LoginManager.startFacebookLogin(XBTBaseDialog.hostActivity, (String)null);
      } else if (this.activity.googleRadio != null && this.activity.googleRadio.equals(this.activity.selectedRadio)) {
         XBTLogUtil.d("cancelPlatform, googleLogin opType: is_cancel");
         XBTBaseDialogAct.googleLogin(XBTBaseDialog.hostActivity, (String)null);
      } else if (this.activity.kakaoRadio != null && this.activity.kakaoRadio.equals(this.activity.selectedRadio)) {
         XBTBaseDialogAct.kakaoLogin(XBTBaseDialog.hostActivity, (String)null);
      } else if (this.activity.naverRadio != null && this.activity.naverRadio.equals(this.activity.selectedRadio)) {
         XBTBaseDialogAct.naverLogin(XBTBaseDialog.hostActivity, (String)null);
      } else if (this.activity.huaweiRadio != null && this.activity.huaweiRadio.equals(this.activity.selectedRadio)) {
         XBTBaseDialogAct.huaweiLogin(XBTBaseDialog.hostActivity, (String)null);
      }

   }
}
