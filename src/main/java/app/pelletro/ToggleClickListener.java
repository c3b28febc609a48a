/*
 * Handles taps on the floating window. It stops the window's animation, then switches between a
 * narrow collapsed width and a wide width that shows the age adaptation text. An attached view is
 * then laid out again with the new width.
 */
package app.pelletro;

import android.view.View;

import com.alritor.config.XBTConfig;

public final class ToggleClickListener implements View.OnClickListener {
    public final PelleTroWindow owner;

    public ToggleClickListener(PelleTroWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The animation is cancelled even when the checks below return without toggling.
        PelleTroWindow.cancelAnimation(this.owner);
        String adaptationContent = XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT;
        // Nothing toggles when the configured content is null or empty, when there is no age text
        // view, or when IS_BAN_SHU_PKG is set.
        if (adaptationContent != null && !adaptationContent.equals("")) {
            PelleTroWindow floatWindow = this.owner;
            if (floatWindow.ageText != null) {
                if (XBTConfig.IS_BAN_SHU_PKG) {
                    return;
                }
                // Toggle between the collapsed (40dp) and expanded (180dp) width.
                if (floatWindow.visible) {
                    floatWindow.visible = false;
                    // Converts dp to pixels with rounding: at density 3.0, 40 dp gives 120 px and
                    // 180 dp gives 540 px.
                    floatWindow.layoutParams.width = (int) (floatWindow.activity.getResources().getDisplayMetrics().density * 40.0F + 0.5F);
                    this.owner.ageText.setVisibility(View.GONE);
                } else {
                    floatWindow.visible = true;
                    floatWindow.layoutParams.width = (int) (floatWindow.activity.getResources().getDisplayMetrics().density * 180.0F + 0.5F);
                    this.owner.ageText.setText(XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT);
                    this.owner.ageText.setVisibility(View.VISIBLE);
                }
                // Only an attached view is laid out again; otherwise the new width takes effect
                // when ShowViewRunnable adds the view with these params.
                if (floatWindow.viewAttached.get() && floatWindow.windowManager != null) {
                    floatWindow.windowManager.updateViewLayout(floatWindow.floatView, floatWindow.layoutParams);
                }
            }
        }
    }
}
