/*
 * Routes a register result the same way as the email register listener, except that the
 * register-email dialog reports WD register events. The current dialog's class name and the result
 * code choose the event, and the result is forwarded afterwards in every case.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;
import model.UserData;

public final class RegisterListener implements listeners.RegisterListener {
    public final XBTBaseDialogAct dialogAct;

    public RegisterListener(XBTBaseDialogAct baseDialogAct) {
        this.dialogAct = baseDialogAct;
    }

    @Override // listeners.RegisterListener
    public void onResult(int code, UserData userData) {
        // With no current dialog, no event is sent, but the dialog still receives the result
        // below.
        if (XBTBaseDialog.currentDialog != null) {
            // Code 1 is success; every other code, zero or negative included, takes the failure
            // path.
            if (code == 1) {
                // The comparison uses getSimpleName, so only these two class names ever produce an
                // event.
                if (XBTBaseDialog.currentDialog.getClass().getSimpleName().equals("XBTActivityOfFirstLogin")) {
                    // Quick-register events are sent only when the first-login dialog's quickRegisterChosen
                    // is set.
                    if (XBTActivityOfFirstLogin.getInstance().quickRegisterChosen) {
                        XBTLogUtil.d("success quick register log");
                        // A null userData gives a null uid instead of reading the map.
                        String uid = userData != null ? userData.get("uid").toString() : null;
                        AccountApi.sendRoleEvent("succ_quickRegister_event", uid, null);
                    }
                } else if (XBTBaseDialog.currentDialog.getClass().getSimpleName().equals("XBTActivityOfRegisterEmail")) {
                    XBTLogUtil.d("success register log");
                    String uid2 = userData != null ? userData.get("uid").toString() : null;
                    AccountApi.sendRoleEvent("succ_WDRegister_event", uid2, null);
                }
            } else if (XBTBaseDialog.currentDialog.getClass().getSimpleName().equals("XBTActivityOfFirstLogin")) {
                if (XBTActivityOfFirstLogin.getInstance().quickRegisterChosen) {
                    XBTLogUtil.d("fail quick register log");
                    String uid3 = userData != null ? userData.get("uid").toString() : null;
                    AccountApi.sendRoleEvent("fail_quickRegister_event", uid3, null);
                }
            } else if (XBTBaseDialog.currentDialog.getClass().getSimpleName().equals("XBTActivityOfRegisterEmail")) {
                XBTLogUtil.d("fail register log");
                // The WD failure event always carries a null uid, whatever userData holds.
                AccountApi.sendRoleEvent("fail_WDRegister_event", null, null);
            }
        }
        // Forwarding happens last and without condition, so the dialog sees every result,
        // including those that sent no event.
        XBTBaseDialogAct.onLoginResult(this.dialogAct, code, userData);
    }
}
