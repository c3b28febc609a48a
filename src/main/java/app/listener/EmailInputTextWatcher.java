/*
 * Keeps the register-email screen's send-code button in step with the email field. After each
 * edit, a trimmed-empty email makes it unclickable with the "no" background, and any other text
 * makes it clickable with the "yes" background. The email format is not checked here;
 * RegisterEmailSendClickListener checks it on tap.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

/**
 * 邮箱输入文本监听器
 */
public final class EmailInputTextWatcher implements TextWatcher {
    // 注册邮箱
    public final XBTActivityOfRegisterEmail email;

    public EmailInputTextWatcher(XBTActivityOfRegisterEmail email) {
        this.email = email;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String emailFormText = email.emailField.getText().toString().trim();
        // Trimming means input of only spaces counts as empty.
        if (TextUtils.isEmpty(emailFormText)) {
            email.sendCodeText.setClickable(false);
            email.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
        } else {
            email.sendCodeText.setClickable(true);
            email.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
