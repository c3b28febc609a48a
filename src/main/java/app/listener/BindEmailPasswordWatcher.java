/*
 * Keeps the show-password icon in step with the password field on the bind-email screen.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class BindEmailPasswordWatcher implements TextWatcher {
    private final XBTActivityOfBindEmailOrFindPassword xActivity;
    public BindEmailPasswordWatcher(XBTActivityOfBindEmailOrFindPassword activity) {
        this.xActivity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        // When the field becomes empty, the icon is hidden and both the icon and the field are
        // reset to the masked state. The next text typed therefore starts hidden, even if the user
        // had revealed it before.
        if (TextUtils.isEmpty(s.toString()) || s.toString().length() <= 0) {
            this.xActivity.passwordHideIcon.setVisibility(View.GONE);
            this.xActivity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
            this.xActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // Non-empty text only shows the icon. Its image and the masking stay as the user last
            // set them.
            this.xActivity.passwordHideIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
