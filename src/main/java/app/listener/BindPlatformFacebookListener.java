/*
 * Shows a progress bar on the host activity and then starts a Facebook login tagged "is_bind"
 * through LoginManager. Unlike the Apple, Huawei, Kakao and Naver bind listeners, it shows the
 * progress bar itself and does not go through XBTBaseDialogAct.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ProgressBarUtil;

import app.login.LoginManager;

/**
 * 監聽器類 - 平台綁定
 */
public final class BindPlatformFacebookListener implements View.OnClickListener {

    // 綁定平台活動
    public final XBTActivityOfBindPlatform activity;

    public BindPlatformFacebookListener(XBTActivityOfBindPlatform activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProgressBarUtil.showProgressBar(XBTBaseDialog.hostActivity);
        LoginManager.startFacebookLogin(XBTBaseDialog.hostActivity, "is_bind");
    }
}
