/*
 * Shows or hides the password eye icon on the account-cancel screen as the password text changes.
 * It works alongside CancelAccountPasswordToggle, which flips the masking while the icon is
 * visible.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class CancelAccountPasswordWatcher implements TextWatcher {
    private final XBTActivityOfCancelAccountBefore activity;

    public CancelAccountPasswordWatcher(XBTActivityOfCancelAccountBefore activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field hides the icon and restores the hide image and masked text. A
        // password revealed earlier is therefore masked again once the user starts over.
        if (TextUtils.isEmpty(s.toString()) || s.toString().length() <= 0) {
            this.activity.passwordHideIcon.setVisibility(View.GONE);
            this.activity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
            this.activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // With any text present, the icon is only made visible and the current masking is
            // kept.
            this.activity.passwordHideIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
