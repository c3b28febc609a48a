/*
 * Login listener that passes each result code and user data to the static
 * XBTBaseDialogAct.onLoginResult, along with the dialog given at construction.
 */
package app.dialog;

import com.alritor.activity.base.XBTBaseDialogAct;

import listeners.LoginListener;
import model.UserData;

// 将结果转交给XBTBaseDialogAct的回调
public final class DialogResultCallback implements LoginListener {
    public final XBTBaseDialogAct activity;

    public DialogResultCallback(XBTBaseDialogAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int resultCode, UserData data) {
        XBTBaseDialogAct.onLoginResult(activity, resultCode, data);
    }
}
