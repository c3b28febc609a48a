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
 * Handles the repeat-password field: it toggles its eye button, and after every change it
 * re-checks the send-code button against the email field.
 */
public final class RegisterFormWatcher implements TextWatcher {
    public final XBTActivityOfRegisterEmail activity;

    public RegisterFormWatcher(XBTActivityOfRegisterEmail registerEmail) {
        this.activity = registerEmail;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {
            this.activity.againPasswordHideButton.setVisibility(View.VISIBLE);
            return;
        }
        // Emptying the field hides the button and masks input again, so new text starts hidden.
        this.activity.againPasswordHideButton.setVisibility(View.GONE);
        this.activity.againPasswordHideButton.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        this.activity.againPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Reads the email field, not the edited text. The value is trimmed, so an email of only
        // spaces counts as empty and disables send-code. While the field is locked (a code request
        // or its countdown pending), send-code is left as the send listener set it.
        String email = this.activity.emailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            this.activity.sendCodeText.setClickable(false);
            this.activity.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
        } else if (this.activity.emailField.isEnabled()) {
            this.activity.sendCodeText.setClickable(true);
            this.activity.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
        }
    }
}
