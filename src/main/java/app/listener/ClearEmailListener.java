/*
 * Empties the email field on the register screen and hides its clear button, since there is
 * nothing left to delete.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfRegisterEmail;

public final class ClearEmailListener implements View.OnClickListener {
    public final XBTActivityOfRegisterEmail activity;

    public ClearEmailListener(XBTActivityOfRegisterEmail activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.emailField.setText("");
        this.activity.emailDeleteButton.setVisibility(View.GONE);
    }
}
