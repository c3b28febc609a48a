/*
 * Starts the shared Google login routine from the host activity when the bind button is clicked.
 * It passes the operation type "is_bind", the same value it writes to the debug log first.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.utils.XBTLogUtil;

/**
 * 監聽器類 - Google平台綁定
 */
public final class BindPlatformGoogleListener implements View.OnClickListener {

    // 綁定平台活動
    public final XBTActivityOfBindPlatform activity;

    public BindPlatformGoogleListener(XBTActivityOfBindPlatform activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        XBTLogUtil.d("bindPlatform, googleLogin opType: is_bind");
        XBTBaseDialogAct.googleLogin(XBTBaseDialog.hostActivity, "is_bind");
    }
}
