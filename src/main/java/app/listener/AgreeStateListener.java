/*
 * Runs when the terms dialog reports acceptance. It marks the first-login screen, reached through
 * the span, as agreed and swaps its agree icon to the checked drawable.
 */
package app.listener;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class AgreeStateListener implements AgreeCallback {
   public final UserTermsSpan span;

   public AgreeStateListener(UserTermsSpan span) {
      this.span = span;
   }

   @Override
   public final void onAgree() {
      // The login click listeners read this flag before doing anything else.
      this.span.activity.agreeChecked = true;
      this.span.activity.agreeIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
   }
}
