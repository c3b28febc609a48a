/*
 * Click handler that toggles masking of the repeat-password field on the bind-email or
 * find-password screen and swaps that field's own eye icon. It mirrors the first password field's
 * toggle but touches only the second field and its icon.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class FindPasswordVisibilityListener implements View.OnClickListener{
    public final XBTActivityOfBindEmailOrFindPassword activity;
    public FindPasswordVisibilityListener(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Plain text becomes masked with the xbt_hide_green icon, and masked becomes plain with
        // xbt_show_green. Any other transformation method leaves both the field and the icon as
        // they are.
        if (activity.passwordAgainEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            activity.passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordAgainHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (activity.passwordAgainEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordAgainHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }
        // The cursor is put after the last character in every case, for example index 8 for an
        // 8-character entry.
        activity.passwordAgainEdit.setSelection(activity.passwordAgainEdit.getText().length());
    }
}
