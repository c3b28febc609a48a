/*
 * Drives the one-second resend countdown on the register-email screen. Each message decrements
 * email.countdownSeconds. While the result is above zero, the button shows the resend label with
 * the seconds left and the next tick is scheduled. At zero or below, it unlocks the email field
 * and send button and restores the send label.
 */
package app.listener;

import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

/**
 * 重发验证码倒计时消息处理器
 */
public final class ResendCodeCountdownHandler extends Handler {
    // 注册界面对象
    public final XBTActivityOfRegisterEmail email;

    public ResendCodeCountdownHandler(XBTActivityOfRegisterEmail email) {
        this.email = email;
    }

    @Override
    public void handleMessage(Message msg) {
        // 注册界面对象倒计时秒数自减 1，发送验证码文本对象存在时更新其状态
        int seconds = --email.countdownSeconds;
        // With sendCodeText null the count still drops, but no further tick is scheduled, so the
        // countdown stops.
        if (email.sendCodeText != null) {
            if (seconds > 0) {
                email.sendCodeText.setText(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_resend_verification_code") + "(" + email.countdownSeconds + ")");
                email.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                // 设置邮箱编辑框可用，且点击事件可用
                email.emailField.setEnabled(true);
                email.sendCodeText.setClickable(true);
                // 设置发送验证码文本框背景
                email.sendCodeText.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_allow_click_yes"));
                // 设置发送验证码文本框文本为发送验证码
                email.sendCodeText.setText(ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_send_verification_code"));
                // 清空消息
                email.countdownHandler.removeMessages(0);
            }
        }
    }
}
