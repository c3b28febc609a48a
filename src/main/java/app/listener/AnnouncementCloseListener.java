/*
 * Closes dialog type 12 first and only then starts a load on the GsCountdownLoader singleton.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;

import app.account.GsCountdownLoader;

public final class AnnouncementCloseListener implements View.OnClickListener {
    public final void onClick(View v) {
        XBTBaseDialog.dismissDialogByType(12);
        GsCountdownLoader.getInstance().startLoad();
    }
}
