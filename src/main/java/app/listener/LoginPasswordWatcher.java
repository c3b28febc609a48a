/*
 * Controls the visibility of the login screen's password show/hide button from the password text.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class LoginPasswordWatcher implements TextWatcher {

    private final XBTActivityOfLogin activityOfLogin;

    public LoginPasswordWatcher(XBTActivityOfLogin activityOfLogin) {
        this.activityOfLogin = activityOfLogin;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the button, resets it to the hide image and masks the field, for
        // example after the last character is deleted. New input therefore always starts masked.
        if (TextUtils.isEmpty(s.toString()) || s.toString().length() <= 0) {
            this.activityOfLogin.passwordHideButton.setVisibility(View.GONE);
            this.activityOfLogin.passwordHideButton.setImageResource(
                    ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
            this.activityOfLogin.passwordField.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        } else {
            // Non-empty text only reveals the button, and the masking stays as the button last
            // left it.
            this.activityOfLogin.passwordHideButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
