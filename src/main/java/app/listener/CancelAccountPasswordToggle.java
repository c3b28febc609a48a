package app.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class CancelAccountPasswordToggle implements View.OnClickListener {

    private final XBTActivityOfCancelAccountBefore before;

    public CancelAccountPasswordToggle(XBTActivityOfCancelAccountBefore before) {
        this.before = before;
    }

    @Override
    public final void onClick(View v) {
        if (before.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            before.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            before.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_hide_green"));
        } else if (before.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod){
            before.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            before.passwordHideIcon.setImageResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_show_green"));
        }

        before.passwordEdit.setSelection(before.passwordEdit.getText().length());
    }
}
