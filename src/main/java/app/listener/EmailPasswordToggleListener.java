/*
 * Switches the new password field between masked and plain text on each click and updates its eye
 * icon to match. The direction comes from the field's current transformation method, not from a
 * stored flag, so the icon follows the field's real state.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class EmailPasswordToggleListener implements View.OnClickListener {
    public final XBTActivityOfRegisterEmail activity;

    public EmailPasswordToggleListener(XBTActivityOfRegisterEmail activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Plain text becomes masked with the "xbt_hide_green" icon. Masked text becomes plain with
        // the "xbt_show_green" icon. Any other transformation method is left untouched.
        if (this.activity.newPasswordField.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            this.activity.newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.passwordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (this.activity.newPasswordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            this.activity.newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.passwordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }
        // The cursor is put after the last character so typing continues at the end after the
        // switch.
        EditText editText = this.activity.newPasswordField;
        editText.setSelection(editText.getText().length());
    }
}
