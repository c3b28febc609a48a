/*
 * Handles the send-code tap on the bind-email or find-password screen. A non-empty, malformed
 * email is refused with a toast. Otherwise the email field and send button are locked, a progress
 * bar is shown if absent, and a code is requested for the trimmed email, with the screen's type as
 * the request kind.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import account.AccountApi;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.VerifyUtil;

/**
 * 发送验证码点击监听器
 */
public final class SendEmailCodeClickListener implements View.OnClickListener {
    // 绑定邮箱或找回密码界面
    public final XBTActivityOfBindEmailOrFindPassword activity;

    public SendEmailCodeClickListener(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 当邮箱编辑框中输入不为空、且输入的邮箱格式错误时
        if (!TextUtils.isEmpty(activity.emailEdit.getText().toString()) && !VerifyUtil.isEmail(activity.emailEdit.getText().toString())) {
            AccountApi.showToast(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_emailformaterror"));
            return;
        }
        // 设置邮箱编辑框是否可用以及发送验证码文本框是否可点击，不可用、不可点击
        activity.emailEdit.setEnabled(false);
        activity.sendCodeText.setClickable(false);
        // 当进度条未展示时，展示进度条
        if (!ProgressBarUtil.isShow()) {
            ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        }
        // 发送请求邮箱验证码请求
        AccountApi.requestEmailCode(EditTextUtil.getTrimmedText(activity.emailEdit), activity.type);
    }
}
