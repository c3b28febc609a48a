/*
 * Handles taps on the first-login screen's account-login button. Without the agreement box checked
 * it only logs and shows the agreement tip. Otherwise it drops rapid repeat taps, clears
 * quickRegisterChosen and logs a click_login event tagged "enter_account", then dismisses dialog
 * type 0 and runs UI action 4.
 */
package app.listener;

import android.view.View;

import account.AccountApi;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

/**
 * 账号登录点击监听器
 */
public final class AccountLoginClickListener implements View.OnClickListener {
    // 登录界面
    public final XBTActivityOfFirstLogin login;

    public AccountLoginClickListener(XBTActivityOfFirstLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!login.agreeChecked) {
            XBTLogUtil.d("HUAWEI login click log, isAgree not.");
            ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
        } else {
            // Fast taps are filtered only after the agreement check, so a refused tap always shows
            // the tip.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            login.quickRegisterChosen = false;
            AccountApi.sendEventLog("click_login", null, "enter_account", null);
            XBTBaseDialog.dismissDialogByType(0);
            XBTBaseDialog.runUiAction(4);
        }
    }
}
