/*
 * Starts a Huawei login tagged "is_bind" on XBTBaseDialog.hostActivity, the same flow
 * BindPlatformAppleListener uses for Apple. No progress bar is shown, unlike the Facebook bind.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;

/**
 * 監聽器類 - 平台綁定
 */
public final class BindPlatformHuaweiListener implements View.OnClickListener {

    // 綁定平台活動
    public final XBTActivityOfBindPlatform activity;

    public BindPlatformHuaweiListener(XBTActivityOfBindPlatform activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        XBTBaseDialogAct.huaweiLogin(XBTBaseDialog.hostActivity, "is_bind");
    }
}
