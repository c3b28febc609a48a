/*
 * Click handler that closes the service content dialog without running any agree callback, unlike
 * the confirm button.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContentToggle;

public final class ServiceDismissListener implements View.OnClickListener {
    public final XBTActivityOfServiceContentToggle activity;

    public ServiceDismissListener(XBTActivityOfServiceContentToggle activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismiss();
    }
}
