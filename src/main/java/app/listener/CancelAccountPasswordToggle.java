/*
 * Toggles between showing and masking the password on the account-cancel screen when the eye icon
 * is tapped, and swaps the icon image to match.
 */
package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class CancelAccountPasswordToggle implements View.OnClickListener {

    private final XBTActivityOfCancelAccountBefore activity;

    public CancelAccountPasswordToggle(XBTActivityOfCancelAccountBefore activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The current transformation decides the direction. Revealed text goes back to masked with
        // the hide image, and masked text becomes plain with the show image. If neither class
        // matches, only the caret move below happens.
        if (activity.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod){
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }

        // The caret is placed after the last character, so typing continues at the end after each
        // toggle. For example, it goes to position 8 for an eight-character password.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
