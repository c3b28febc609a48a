/*
 * Receives the send-code result and forwards it, with this callback, to SendCodeResultTask on the
 * host activity's UI thread, whatever thread onResult is called from.
 */
package app.listener;

import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;

import listeners.CodeCallback;

/**
 * 获取注册邮箱回调类
 */
public final class RegisterEmailCallback implements CodeCallback {
    // 注册邮箱对象
    public final XBTActivityOfRegisterEmail email;

    public RegisterEmailCallback(XBTActivityOfRegisterEmail email) {
        this.email = email;
    }

    @Override
    public void onResult(int i) {
        XBTBaseDialog.hostActivity.runOnUiThread(new SendCodeResultTask(this, i));
    }
}
