/*
 * Clickable text span that draws its text in a fixed blue with no underline. When tapped, it sets
 * the shared service content dialog to page type 2 and then shows it, so the page is chosen before
 * the dialog opens.
 */
package app.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.utils.XBTLogUtil;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#3C80FF"));
        ds.setUnderlineText(false);
    }

    public final void onClick(View widget) {
        XBTLogUtil.d("点击隐私政策");
        XBTActivityOfServiceContent.getInstance().setPageType(2);
        XBTActivityOfServiceContent.getInstance().show();
    }
}
