/*
 * Handles the register-email send-code tap. A malformed email gets a format toast, and an empty
 * one gets a prompt shown both as a toast and on screen. Otherwise it locks the email field and
 * send button, shows the progress bar if it is not already up, and requests a code of kind
 * "email_reg" for the trimmed email.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import account.AccountApi;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.VerifyUtil;

/**
 * 发送注册邮箱点击监听器
 */
public final class RegisterEmailSendClickListener implements View.OnClickListener {
    // 注册邮箱界面
    public final XBTActivityOfRegisterEmail email;

    public RegisterEmailSendClickListener(XBTActivityOfRegisterEmail email) {
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        // 当邮箱编辑框不为空且邮箱编辑框中的邮箱格式不正确
        if (!TextUtils.isEmpty(email.emailField.getText().toString()) && !VerifyUtil.isEmail(email.emailField.getText().toString())) {
            AccountApi.showToast(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_emailformaterror"));
            return;
        }
        if (TextUtils.isEmpty(email.emailField.getText().toString())) {
            String errorEmail = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_input_account_email");
            AccountApi.showToast(errorEmail);
            email.showMessage(errorEmail);
            return;
        }
        // 设置邮箱编辑框不可用，并设置发送验证码文本框不可点击
        email.emailField.setEnabled(false);
        email.sendCodeText.setClickable(false);
        // 如果未显示进度条，则显示
        if (!ProgressBarUtil.isShow()) {
            ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        }
        // 请求获取邮箱验证码
        AccountApi.requestEmailCode(email.emailField.getText().toString().trim(), "email_reg");
    }
}
