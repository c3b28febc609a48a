/*
 * Finishes the bind-platform step. It may show the float window, may start the countdown load, and
 * always dismisses dialog type 10 last.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

import app.account.GsCountdownLoader;
import app.pelletro.FloatWindowManager;

public final class BindPlatformContinueListener implements View.OnClickListener {
    private final XBTActivityOfBindPlatform xActivity;
    public BindPlatformContinueListener(XBTActivityOfBindPlatform activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View widget) {
        // The float window is set up and shown only when the config flag tested here is 0. In that
        // case init is given the host activity before show is called.
        if (XBTConfig.review == 0) {
            FloatWindowManager.getInstance().init(XBTBaseDialog.hostActivity);
            FloatWindowManager.getInstance().show();
        }

        if (!XBTConfig.XB_SAVE_USERINFO) {
            GsCountdownLoader.startLoad();
        }
        XBTBaseDialog.dismissDialogByType(10);
    }
}
