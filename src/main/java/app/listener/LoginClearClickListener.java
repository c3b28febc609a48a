/*
 * Clears the login account field and hides the clear button itself, since nothing is left to
 * clear.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfLogin;

public final class LoginClearClickListener implements View.OnClickListener {

    private final XBTActivityOfLogin activityOfLogin;

    public LoginClearClickListener(XBTActivityOfLogin activity) {
        this.activityOfLogin = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activityOfLogin.accountField.setText("");
        this.activityOfLogin.clearAccountButton.setVisibility(View.GONE);
    }
}
