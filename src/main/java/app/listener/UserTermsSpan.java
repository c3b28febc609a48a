/*
 * Clickable user-terms link on the first-login screen. A click opens the shared service-content
 * dialog on page type 1 and hands it an AgreeStateListener, so accepting the terms there ticks the
 * agree box on this screen.
 */
package app.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.utils.XBTLogUtil;

public final class UserTermsSpan extends ClickableSpan {
   public final XBTActivityOfFirstLogin activity;

   public UserTermsSpan(XBTActivityOfFirstLogin activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      XBTLogUtil.d("点击用户服务条款");
      XBTActivityOfServiceContentToggle.getInstance().setPageType(1);
      // Each click replaces any earlier listener, so only the screen behind the latest click is
      // updated on acceptance.
      XBTActivityOfServiceContentToggle.getInstance().agreeCallback = new AgreeStateListener(this);
      XBTActivityOfServiceContentToggle.getInstance().show();
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      // Draws the link in a fixed colour and turns off the default underline.
      paint.setColor(Color.parseColor("#381502"));
      paint.setUnderlineText(false);
   }
}
