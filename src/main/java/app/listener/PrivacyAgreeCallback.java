/*
 * AgreeCallback that, once the privacy policy is accepted, marks the first-login screen reached
 * through the span as agreed and shows the xbt_agree_y icon.
 */
package app.listener;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class PrivacyAgreeCallback implements AgreeCallback{
    public final FirstLoginPrivacyPolicySpan privacySpan;

    public PrivacyAgreeCallback(FirstLoginPrivacyPolicySpan privacySpan) {
        this.privacySpan = privacySpan;
    }

    @Override
    public final void onAgree() {
        // Sets the flag to true rather than toggling it, so agreeing again keeps it true.
        privacySpan.activity.agreeChecked = true;
        privacySpan.activity.agreeIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_agree_y"));
    }
}
