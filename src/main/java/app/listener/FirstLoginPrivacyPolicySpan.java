/*
 * Clickable span that opens the XBTActivityOfServiceContentToggle singleton on page type 2 with a
 * fresh PrivacyAgreeCallback built from this span. It draws its text in a fixed colour without
 * underline.
 */
package app.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.utils.XBTLogUtil;

public final class FirstLoginPrivacyPolicySpan extends ClickableSpan {
    public final XBTActivityOfFirstLogin activity;

    public FirstLoginPrivacyPolicySpan(XBTActivityOfFirstLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        XBTLogUtil.d("点击隐私政策");
        // The page type and callback are set on the singleton before show(), and each click
        // replaces the previous callback.
        XBTActivityOfServiceContentToggle.getInstance().setPageType(2);
        XBTActivityOfServiceContentToggle.getInstance().agreeCallback = new PrivacyAgreeCallback(this);
        XBTActivityOfServiceContentToggle.getInstance().show();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#381502"));
        ds.setUnderlineText(false);
    }
}
