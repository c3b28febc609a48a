/*
 * Forwards every third-party login result to the dialog's login-result handler; for code 1001 it
 * also logs and may run a base-dialog UI action.
 */
package app.dialog;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

public final class ThirdLoginListener implements listeners.ThirdLoginListener {
    public final XBTBaseDialogAct dialogAct;

    public ThirdLoginListener(XBTBaseDialogAct baseDialogAct) {
        this.dialogAct = baseDialogAct;
    }

    @Override // listeners.ThirdLoginListener
    public void onResult(int code, UserData userData) {
        // Forwarding comes first and happens for every code, before the 1001 check.
        XBTBaseDialogAct.onLoginResult(this.dialogAct, code, userData);
        if (code == 1001) {
            // The log text says automatic third-party login failed because the account was
            // cancelled.
            XBTLogUtil.d("XBTBaseDialogAct, ThirdLogin 第三方自动登录失败，账号已注销");
            // Any cancel-account mode other than 1 runs UI action 0; mode 1 only logs.
            if (XBTConfig.CANCEL_ACCOUNT_MODE != 1) {
                XBTBaseDialog.runUiAction(0);
            }
        }
    }
}
