/*
 * Handles taps on the first-login screen's button tagged "huawei". Without the agreement box
 * checked it logs and shows the agreement tip. Otherwise it drops rapid repeat taps, logs a
 * click_login event and calls XBTBaseDialogAct.huaweiLogin with the host activity and a null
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
 * 华为登录监听器
 */
public final class HuaweiLoginClickListener implements View.OnClickListener {
    // 登录界面
    public final XBTActivityOfFirstLogin login;

    public HuaweiLoginClickListener(XBTActivityOfFirstLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        if (!login.agreeChecked) {
            XBTLogUtil.d("HUAWEI login click log, isAgree not.");
            ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
        } else {
            // Only taps that passed the agreement check are filtered for speed, so refused taps
            // always show the tip.
            if (FastClickUtils.isFastClick())
            {
                return;
            }
            // quickRegisterChosen is cleared before the "huawei" event is logged and Huawei login starts.
            login.quickRegisterChosen = false;
            XBTLogUtil.d("HUAWEI login click log");
            AccountApi.sendEventLog("click_login", null, "huawei", null);
            XBTBaseDialogAct.huaweiLogin(XBTBaseDialog.hostActivity, null);
        }
    }
}
