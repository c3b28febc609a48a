/*
 * Re-evaluates the bind-email or find-password form after each text change. The send-code button
 * becomes usable once the trimmed email is non-empty, and the find button additionally needs a
 * trimmed code of exactly six characters. Clickability and the yes/no background drawable are
 * always changed together for the same button.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

/**
 * 表单文本监听器
 */
public final class BindFormTextWatcher implements TextWatcher {
    // 绑定邮箱或找回密码界面
    public final XBTActivityOfBindEmailOrFindPassword activity;

    public BindFormTextWatcher(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputEmail = EditTextUtil.getTrimmedText(activity.emailEdit);
        String verifyCode = EditTextUtil.getTrimmedText(activity.codeEdit);
        // Text is trimmed first, so an email of only spaces counts as empty.
        if (TextUtils.isEmpty(inputEmail)) { // 邮箱为空时
            // 设置查找按钮和发送验证码文本框点击事件不可用，且不可点击
            activity.findButton.setClickable(false);
            activity.sendCodeText.setClickable(false);
            // 设置发送验证码文本框、查找按钮背景
            activity.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
            activity.findButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_no"));
        } else { // 邮箱不为空时
            // 设置发送验证码文本框可点击、可用
            activity.sendCodeText.setClickable(true);
            activity.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
            // 当验证码不为空且长度为6位时，设置查找按钮可点击、可用
            if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                activity.findButton.setClickable(true);
                activity.findButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
            }
        }
    }

    /**
     * Only afterTextChanged reacts; this and beforeTextChanged are left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
