/*
 * Click handler that toggles whether the password field on the bind-email or find-password screen
 * shows its characters. It keeps the eye icon in step with the field's transformation method.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class BindEmailPasswordVisibilityListener implements View.OnClickListener{
    public final XBTActivityOfBindEmailOrFindPassword activity;
    public BindEmailPasswordVisibilityListener(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The current transformation method is the state: plain text switches to masked and masked
        // switches to plain. A field with neither method keeps both its method and its icon.
        if (activity.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }
        // Places the cursor after the last character on every click, for example index 6 for a
        // 6-character entry, so typing continues at the end after the toggle.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
