/*
 * Flips the email register screen's agree flag on each click and shows the matching checked or
 * unchecked image. The submit listener reads this flag before allowing a registration.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class RegisterAgreeListener implements View.OnClickListener {
    public final XBTActivityOfRegisterEmail activity;

    public RegisterAgreeListener(XBTActivityOfRegisterEmail activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // False becomes true with "xbt_agree_y", and true becomes false with "xbt_agree_n". The
        // flag and the image always change in the same branch.
        if (!this.activity.agreeChecked) {
            this.activity.agreeChecked = true;
            this.activity.agreeButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
        } else {
            this.activity.agreeChecked = false;
            this.activity.agreeButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_n"));
        }
    }
}
