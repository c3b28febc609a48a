/*
 * A clickable text span that opens the service content screen with page type 2 and draws its text
 * in a fixed color with no underline.
 */
package app.pelletro;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.utils.XBTLogUtil;

public final class PrivacyPolicySpan extends ClickableSpan {
    @Override
    public final void onClick(View view) {
        XBTLogUtil.d("点击隐私政策");
        // The page type is set before show so the screen opens in that mode.
        XBTActivityOfServiceContent.getInstance().setPageType(2);
        XBTActivityOfServiceContent.getInstance().show();
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        int color = Color.parseColor("#3C80FF");
        paint.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        paint.setUnderlineText(false);
    }
}
