/*
 * Handles taps on the first-login screen's button tagged "navergame". Without the agreement box
 * checked it logs and shows the agreement tip. Otherwise it drops rapid repeat taps, logs a
 * click_login event and calls XBTBaseDialogAct.naverLogin with the host activity and a null second
 * argument.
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
 * NaverGame登录监听器
 */
public final class NaverGameLoginClickListener implements View.OnClickListener {
    // 登录界面
    public final XBTActivityOfFirstLogin login;

    public NaverGameLoginClickListener(XBTActivityOfFirstLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // Same agreement gate as the other login buttons, but this listener never changes
        // quickRegisterChosen.
        if (!login.agreeChecked) {
            XBTLogUtil.d("NaverGame login click log, isAgree not.");
            ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
        } else {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            XBTLogUtil.d("NaverGame login click log");
            AccountApi.sendEventLog("click_login", null, "navergame", null);
            // The event is logged before the hand-off, so it is sent even if the login call fails.
            XBTBaseDialogAct.naverLogin(XBTBaseDialog.hostActivity, null);
        }
    }
}
