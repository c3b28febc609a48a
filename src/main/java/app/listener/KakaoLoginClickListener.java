/*
 * Click handler for the Kakao login button on the first-login screen that makes login depend on
 * the agreement flag. Without agreement it only shows the agree-tips toast. With agreement, and
 * outside the fast-click window, it records a click_login event and starts Kakao login on the host
 * activity.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;

public final class KakaoLoginClickListener implements View.OnClickListener {
    public final XBTActivityOfFirstLogin activity;
    public KakaoLoginClickListener(XBTActivityOfFirstLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The agreement check comes first, so the fast-click check only runs once the user has
        // agreed.
        if (!activity.agreeChecked) {
            XBTLogUtil.d("KaKao login click log, isAgree not.");
            ToastUtil.showToast(XBTBaseDialog.hostActivity,
                    ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
        }
        else if (!FastClickUtils.isFastClick()) {
            XBTLogUtil.d("XBTActivityOfFirstLogin:kakao login click log");
            AccountApi.sendEventLog("click_login", null, "kakao", null);
            XBTBaseDialogAct.kakaoLogin(XBTBaseDialog.hostActivity, null);
        }
    }
}
