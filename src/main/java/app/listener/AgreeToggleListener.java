/*
 * Click handler that flips the first-login screen's agreement flag and swaps the agree icon to
 * match, so the flag and the icon always change together.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class AgreeToggleListener implements View.OnClickListener{
    public final XBTActivityOfFirstLogin activity;
    public AgreeToggleListener(XBTActivityOfFirstLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each click inverts the state: unchecked becomes checked with the xbt_agree_y drawable,
        // and checked becomes unchecked with xbt_agree_n.
        if (!activity.agreeChecked) {
            activity.agreeChecked = true;
            activity.agreeIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
        } else {
            activity.agreeChecked = false;
            activity.agreeIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_n"));
        }
    }
}
