package app.listener;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class AgreeStateListener implements AgreeCallback {
   public final UserTermsSpan activity;

   public AgreeStateListener(UserTermsSpan span) {
      this.activity = span;
   }

   @Override
   public final void onAgree() {
      this.activity.activity.agreeChecked = true;
      this.activity.activity.agreeIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
   }
}
