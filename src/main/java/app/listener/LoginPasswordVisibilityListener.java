/*
 * Click handler that toggles whether the login screen's password field is masked and swaps the
 * hide/show button image to match the new state.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class LoginPasswordVisibilityListener implements View.OnClickListener{
    public final XBTActivityOfLogin activity;
    public LoginPasswordVisibilityListener(XBTActivityOfLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The field's current transformation method decides which way to switch. If the method is
        // neither plain nor masked, nothing changes except the cursor move below.
        if (activity.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }
        // Keeps the cursor at the end of the text after toggling, for example index 4 for a
        // 4-character password.
        activity.passwordField.setSelection(activity.passwordField.getText().length());
    }
}
