/*
 * Flips the login screen's agree flag on each click and swaps the checkbox image to match. The
 * flag on the activity and the drawable on screen therefore always change together. The image is
 * looked up by resource name through the dialog base's host activity.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class AgreeCheckboxListener implements View.OnClickListener {
    public final XBTActivityOfLogin activity;

    public AgreeCheckboxListener(XBTActivityOfLogin activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // An unchecked box becomes checked and shows "xbt_agree_y". A checked box becomes
        // unchecked and shows "xbt_agree_n".
        if (!this.activity.agreeChecked) {
            this.activity.agreeChecked = true;
            this.activity.agreeButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
        } else {
            this.activity.agreeChecked = false;
            this.activity.agreeButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_n"));
        }
    }
}
