/*
 * Handles taps on the first-login screen's button tagged "apple". Without the agreement box
 * checked it logs and shows the agreement tip. Otherwise it drops rapid repeat taps, logs a
 * click_login event and hands off to XBTBaseDialogAct.appleLogin with the host activity and a null
 * second argument.
 */
package app.listener;

import android.view.View;

import account.AccountApi;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

/**
 * 苹果登录点击监听器
 */
public final class AppleLoginClickListener implements View.OnClickListener {
    // 登录界面
    public final XBTActivityOfFirstLogin login;

    public AppleLoginClickListener(XBTActivityOfFirstLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!login.agreeChecked) {
            XBTLogUtil.d("Apple login click log, isAgree not.");
            ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
        } else {
            // Taps refused for the agreement never reach this fast-click check, so they show the
            // tip every time.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // quickRegisterChosen is cleared on every accepted tap, before the "apple" event is logged and
            // Apple login starts.
            login.quickRegisterChosen = false;
            XBTLogUtil.d("Apple login click log");
            AccountApi.sendEventLog("click_login", null, "apple", null);
            XBTBaseDialogAct.appleLogin(XBTBaseDialog.hostActivity, null);
        }
    }
}
