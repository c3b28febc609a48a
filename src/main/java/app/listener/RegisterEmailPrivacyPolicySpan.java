/*
 * Clickable span that opens the XBTActivityOfServiceContent singleton on page type 2 and draws its
 * text in a fixed colour without underline.
 */
package app.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.utils.XBTLogUtil;

public final class RegisterEmailPrivacyPolicySpan extends ClickableSpan {
   @Override
   public final void onClick(View view) {
      XBTLogUtil.d("点击隐私政策");
      // The page type is set before show(). Unlike FirstLoginPrivacyPolicySpan, no agree callback
      // is attached.
      XBTActivityOfServiceContent.getInstance().setPageType(2);
      XBTActivityOfServiceContent.getInstance().show();
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setColor(Color.parseColor("#3C80FF"));
      paint.setUnderlineText(false);
   }
}
