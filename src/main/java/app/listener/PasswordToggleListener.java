/*
 * Switches the confirm password field between masked and plain text on each click, with its own
 * eye button. The field's current transformation method decides which way it goes.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class PasswordToggleListener implements View.OnClickListener {
    public final XBTActivityOfRegisterEmail activity;

    public PasswordToggleListener(XBTActivityOfRegisterEmail activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Plain text gets masked and shows the "xbt_hide_green" icon. Masked text becomes plain
        // with "xbt_show_green". Any other method leaves both the field and the icon unchanged.
        if (this.activity.againPasswordField.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            this.activity.againPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.againPasswordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (this.activity.againPasswordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            this.activity.againPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.againPasswordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }
        // The cursor is moved to the end of the text so typing resumes after the last character.
        EditText editText = this.activity.againPasswordField;
        editText.setSelection(editText.getText().length());
    }
}
