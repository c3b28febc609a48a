package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

/**
 * 绑定邮箱提交文本监听器
 */
public final class BindSubmitTextWatcher implements TextWatcher {
    // 绑定邮箱或找回密码界面
    public final XBTActivityOfBindEmailOrFindPassword activity;

    public BindSubmitTextWatcher(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String findEmail = EditTextUtil.getTrimmedText(activity.emailEdit);
        String verifyCode = EditTextUtil.getTrimmedText(activity.codeEdit);
        // Submit is allowed only with a non-empty email and a trimmed code of exactly 6
        // characters, e.g. "123456". " 12345 " trims to 5 and fails.
        if (!TextUtils.isEmpty(findEmail) && !TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
            // 设置查找按钮和发送验证码文本框是否可用、点击事件
            activity.findButton.setClickable(true);
            // Send-code stays locked while the email field is, that is while a code request or
            // its countdown is pending.
            activity.sendCodeText.setClickable(activity.emailEdit.isEnabled());
            // 设置查找按钮背景
            activity.findButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
        } else {
            // 设置查找按钮和发送验证码文本框是否可用、点击事件
            activity.findButton.setClickable(false);
            // Send-code follows the email, as in BindFormTextWatcher, unless locked as above. Only
            // its clickability changes here, not its background.
            activity.sendCodeText.setClickable(!TextUtils.isEmpty(findEmail) && activity.emailEdit.isEnabled());
            // 设置查找按钮背景
            activity.findButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
