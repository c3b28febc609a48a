/*
 * Watches the register-email dialog's new-password field: any text shows its eye button, and
 * emptying the field hides the button and resets both its icon and masking.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

/**
 * Shows the eye button for the new-password field only while it holds text.
 */
public final class PasswordFieldWatcher implements TextWatcher {
    public final XBTActivityOfRegisterEmail activity;

    public PasswordFieldWatcher(XBTActivityOfRegisterEmail registerEmail) {
        this.activity = registerEmail;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text of one or more characters, spaces included, shows the button; nothing is
        // trimmed here.
        if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {
            this.activity.passwordHideButton.setVisibility(View.VISIBLE);
            return;
        }
        // On empty text, the icon goes back to the hide drawable and the field is masked again, so
        // a password typed next starts hidden even if the last one was revealed.
        this.activity.passwordHideButton.setVisibility(View.GONE);
        // The drawable is looked up by name through the base dialog's host activity.
        this.activity.passwordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        this.activity.newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }
}
