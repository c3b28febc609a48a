/*
 * Confirm-button handler for the service content dialog that fires the agree callback, if one was
 * set, and then always dismisses the dialog.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContentToggle;

public final class ServiceConfirmListener implements View.OnClickListener{
    public final XBTActivityOfServiceContentToggle activity;
    public ServiceConfirmListener(XBTActivityOfServiceContentToggle activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without a callback, the button only closes the dialog.
        if (this.activity.agreeCallback != null) {
            this.activity.agreeCallback.onAgree();
        }
        this.activity.dismiss();
    }
}
