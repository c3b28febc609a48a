/*
 * Before each draw, aligns the shared content view of XBTLimitsTipsDialog according to how many
 * lines its text wraps to.
 */
package app.pelletro;

import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.alritor.dialog.XBTLimitsTipsDialog;

public final class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    // Single-line text is centered, multi-line text is left-aligned.
    @Override
    public final boolean onPreDraw() {
        if (XBTLimitsTipsDialog.contentView.getLineCount() <= 1) {
            XBTLimitsTipsDialog.contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        } else {
            XBTLimitsTipsDialog.contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        // Returning true lets the current draw go ahead.
        return true;
    }
}
