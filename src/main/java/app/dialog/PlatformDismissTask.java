/*
 * Runnable that closes the bind-platform dialog singleton and, only when XBTConfig.review is 0,
 * sets up the float window on XBTBaseDialog.hostActivity and shows it.
 */
package app.dialog;

import app.pelletro.FloatWindowManager;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

// 关闭平台绑定Dialog的任务
public final class PlatformDismissTask implements Runnable {
    @Override
    public final void run() {
        XBTActivityOfBindPlatform.getInstance().dismiss();
        if (XBTConfig.review == 0) {
            // The float window is initialised again on every such run before it is shown.
            FloatWindowManager.getInstance().init(XBTBaseDialog.hostActivity);
            FloatWindowManager.getInstance().show();
        }
        // SIGN_IN_TYPE becomes 3 on every run, whatever review holds.
        XBTConfig.SIGN_IN_TYPE = 3;
    }
}
