/*
 * Submits a new password from the bind-email or find-password screen. Both password fields must be
 * non-empty and equal after trimming. screen.type then picks the request: "bind_email" posts uid,
 * passport, email, code and password to the bind-email URL, and "reset_pwd" posts email, code and
 * password to the reset URL. Each post shows a progress bar first and hands the response to its
 * own callback class.
 */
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
    public final XBTActivityOfBindEmailOrFindPassword screen;

    public PasswordSubmitClickListener(XBTActivityOfBindEmailOrFindPassword screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        String inputPassword = EditTextUtil.getTrimmedText(screen.passwordEdit);
        String confirmPassword = EditTextUtil.getTrimmedText(screen.passwordAgainEdit);
        if (!TextUtils.isEmpty(inputPassword) && !TextUtils.isEmpty(confirmPassword)) {
            // The comparison uses trimmed text, so "abc " and "abc" match.
            if (!inputPassword.equals(confirmPassword)) {
                ToastUtil.showMessage(XBTBaseDialog.hostActivity, ResourcesUtil.getStringId(XBTBaseDialog.hostActivity, "xb_df_password"));
                return;
            }
            // 获取输入的密码
            this.screen.passwordEdit.getText();
            // 当前用户操作为绑定邮箱
            if (this.screen.type.equals("bind_email")) {
                // uid and passport come from the logged-in user data; the reset branch passes null
                // in their place.
                String uid = XBTConfig.getInstance().getUserData().get("uid").toString();
                String username = XBTConfig.getInstance().getUserData().getPassport();
                XBTLogUtil.d("测试绑定邮箱 = uid: " + uid + ", username: " + username);
                // Binding shows progress on the SDK's activity, while resetting uses the dialog
                // host activity.
                Activity activity = XBTSdk.getInstance().getActivity();

                String emailForm = EditTextUtil.getTrimmedText(this.screen.emailEdit);
                String code = EditTextUtil.getTrimmedText(this.screen.codeEdit);
                String pwd = EditTextUtil.getTrimmedText(this.screen.passwordEdit);
                String path = XBTConfig.getUrlBindEmail();
                // Each full URL is URL_BASE followed by the path read from config.
                String url = XBTConfig.URL_BASE + path;
                ProgressBarUtil.showProgressBar(activity);
                // screen.type also goes into buildEmailParams, not only into the branch choice.
                HttpPostUtil.post(url,
                        AccountApi.buildEmailParams(uid, username, emailForm, code, pwd, this.screen.type),
                        new VerifyBindEmailCallback(activity, uid, username, pwd, emailForm));
            } else if (this.screen.type.equals("reset_pwd")) { // 当前用户操作为找回密码

                String emailForm = EditTextUtil.getTrimmedText(this.screen.emailEdit);
                String code = EditTextUtil.getTrimmedText(this.screen.codeEdit);
                String pwd = EditTextUtil.getTrimmedText(this.screen.passwordEdit);
                String path = XBTConfig.getUriResetPassword();
                String url = XBTConfig.URL_BASE + path;
                Activity activity = XBTBaseDialog.hostActivity;
                ProgressBarUtil.showProgressBar(activity);
                HttpPostUtil.post(url,
                        AccountApi.buildEmailParams(null, null, emailForm, code, pwd, this.screen.type),
                        new VerifyEmailCallback(activity, emailForm, pwd));
            }
        } else {
            // Reached when either field is empty after trimming; the mismatch toast applies only
            // when both are filled.
            ToastUtil.showMessage(XBTBaseDialog.hostActivity, ResourcesUtil.getStringId(XBTBaseDialog.hostActivity, "xb_enter_password"));
        }
    }
}
