package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import account.AccountApi;
import account.HttpPostUtil;
import account.VerifyBindEmailCallback;
import account.VerifyEmailCallback;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

/**
 * 密码提交点击监听器
 */
public final class PasswordSubmitClickListener implements View.OnClickListener {
    // 绑定邮箱或找回密码界面
    public final XBTActivityOfBindEmailOrFindPassword password;

    public PasswordSubmitClickListener(XBTActivityOfBindEmailOrFindPassword password) {
        this.password = password;
    }

    /**
     * Sends a request only when both passwords are non-empty and equal, and the type is
     * "bind_email" or "reset_pwd". Any other type sends nothing.
     */
    @Override
    public void onClick(View v) {
        // Both passwords are trimmed, so "abc " and "abc" count as equal.
        String inputPassword = EditTextUtil.getTrimmedText(password.passwordEdit);
        String confirmPassword = EditTextUtil.getTrimmedText(password.passwordAgainEdit);
        // If either field is empty, the enter-password message is shown and nothing is sent.
        if (!TextUtils.isEmpty(inputPassword) && !TextUtils.isEmpty(confirmPassword)) {
            // A mismatch stops here, before the progress bar or any request.
            if (!inputPassword.equals(confirmPassword)) {
                ToastUtil.showMessage(XBTBaseDialog.hostActivity, ResourcesUtil.getStringId(XBTBaseDialog.hostActivity, "xb_df_password"));
                return;
            }
            // 获取输入的密码
            this.password.passwordEdit.getText();
            // 当前用户操作为绑定邮箱
            if (this.password.type.equals("bind_email")) {
                // Binding sends the logged-in user's uid and username. The reset branch passes
                // null for both.
                String uid = XBTConfig.getInstance().getUserData().get("uid").toString();
                String username = XBTConfig.getInstance().getUserData().getPassport();
                XBTLogUtil.d("测试绑定邮箱 = uid: " + uid + ", username: " + username);
                Activity activity = XBTSdk.getInstance().getActivity();

                String emailForm = EditTextUtil.getTrimmedText(this.password.emailEdit);
                String code = EditTextUtil.getTrimmedText(this.password.codeEdit);
                String pwd = EditTextUtil.getTrimmedText(this.password.passwordEdit);
                // The request URL is URL_BASE followed by the bind-email path.
                String path = XBTConfig.getUrlBindEmail();
                String url = XBTConfig.URL_BASE + path;
                ProgressBarUtil.showProgressBar(activity);
                HttpPostUtil.post(url,
                        AccountApi.buildEmailParams(uid, username, emailForm, code, pwd, this.password.type),
                        new VerifyBindEmailCallback(activity, uid, username, pwd, emailForm));
            } else if (this.password.type.equals("reset_pwd")) { // 当前用户操作为找回密码

                String emailForm = EditTextUtil.getTrimmedText(this.password.emailEdit);
                String code = EditTextUtil.getTrimmedText(this.password.codeEdit);
                String pwd = EditTextUtil.getTrimmedText(this.password.passwordEdit);
                String path = XBTConfig.getUriResetPassword();
                String url = XBTConfig.URL_BASE + path;
                // The reset branch uses hostActivity, where binding uses the XBTSdk activity, for
                // both the progress bar and the callback.
                Activity activity = XBTBaseDialog.hostActivity;
                ProgressBarUtil.showProgressBar(activity);
                HttpPostUtil.post(url,
                        AccountApi.buildEmailParams(null, null, emailForm, code, pwd, this.password.type),
                        new VerifyEmailCallback(activity, emailForm, pwd));
            }
        } else {
            ToastUtil.showMessage(XBTBaseDialog.hostActivity, ResourcesUtil.getStringId(XBTBaseDialog.hostActivity, "xb_enter_password"));
        }
    }
}
