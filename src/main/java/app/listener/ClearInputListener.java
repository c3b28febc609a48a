/*
 * Click handler that empties the email field on the bind-email or find-password screen and hides
 * the clear icon, since nothing is left to clear.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;

/**
 * XBTActivityOfBindEmailOrFindPassword
 */

public final class ClearInputListener implements View.OnClickListener {
    public final XBTActivityOfBindEmailOrFindPassword activity;

    /**
     * 构造函数
     */
    public ClearInputListener(XBTActivityOfBindEmailOrFindPassword activity) {
        this.activity = activity;
    }

    /**
     * 处理点击事件
     */
    @Override
    public final void onClick(View v) {
        activity.emailEdit.setText("");
        activity.clearEmailIcon.setVisibility(View.GONE);
    }
}
