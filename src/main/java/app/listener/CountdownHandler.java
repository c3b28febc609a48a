/*
 * Drives the resend-code countdown on the bind-email screen, one tick per message. Each message
 * decrements the screen's shared countdownSeconds and, while time remains, reposts itself one
 * second later. When the count reaches zero it re-enables the email field and send button. Whoever
 * starts it must set countdownSeconds first, because every tick decrements before it checks.
 */
package app.listener;

import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class CountdownHandler extends Handler {
   public final XBTActivityOfBindEmailOrFindPassword activity;

   public CountdownHandler(XBTActivityOfBindEmailOrFindPassword activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      // The decrement happens before the view check. If sendCodeText is null the count still
      // drops, but no further message is posted and the countdown stops.
      --this.activity.countdownSeconds;
      if (this.activity.sendCodeText != null) {
         if (this.activity.countdownSeconds > 0) {
            // Example: starting from 60, the first tick shows 59 in parentheses after the resend
            // label, and the last repost happens at 1.
            this.activity.sendCodeText.setText(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_resend_verification_code") + "(" + this.activity.countdownSeconds + ")");
            this.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
         } else {
            this.activity.emailEdit.setEnabled(true);
            this.activity.sendCodeText.setClickable(true);
            this.activity.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
            this.activity.sendCodeText.setText(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_send_verification_code"));
            // Clears any pending tick so that a duplicate message cannot keep decrementing after
            // the button is restored.
            this.activity.countdownHandler.removeMessages(0);
         }
      }

   }
}
