/*
 * Starts an Apple login tagged "is_bind" on the base dialog's host activity. The Huawei, Kakao and
 * Naver bind listeners follow the same pattern, and none of them shows a progress bar, unlike the
 * Facebook one.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;

/**
 * 監聽器類 - 平台綁定
 */
public final class BindPlatformAppleListener implements View.OnClickListener {

    // 綁定平台活動
    public final XBTActivityOfBindPlatform activity;

    public BindPlatformAppleListener(XBTActivityOfBindPlatform activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        XBTBaseDialogAct.appleLogin(XBTBaseDialog.hostActivity, "is_bind");
    }
}
