/*
 * Starts a Naver login tagged "is_bind", in the same way as the other XBTBaseDialogAct bind
 * listeners.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;

public final class BindPlatformNaverListener implements View.OnClickListener {
    private final XBTActivityOfBindPlatform xActivity;

    public BindPlatformNaverListener(XBTActivityOfBindPlatform activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View widget) {
        // Read at click time, so the login uses whichever activity XBTBaseDialog holds at that
        // moment.
        Activity hostActivity = XBTBaseDialog.hostActivity;
        XBTBaseDialogAct.naverLogin(hostActivity, "is_bind");
    }
}
