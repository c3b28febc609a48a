/*
 * Click handler for the tips dialog's button. It reports result 1001 with no data to the cancel
 * listener of the TipsDialogTask it was built with.
 */
package account;

import android.app.Activity;

import app.pelletro.OnClickCallback;
import app.login.BackToFirstLoginTask;
import app.login.LoginManager;
import com.alritor.utils.XBTLogUtil;

public final class CancelTipsClick implements OnClickCallback {
    public final TipsDialogTask tipsTask;

    public CancelTipsClick(TipsDialogTask tipsDialogTask) {
        this.tipsTask = tipsDialogTask;
    }

    @Override
    public final void onclick() {
        XBTLogUtil.d("bindCancelToTips");
        if (tipsTask.cancelListener != null) {
            tipsTask.cancelListener.onResult(1001, null);
        }
        // The holder is only tested for null, never read. Its presence decides whether
        // BackToFirstLoginTask is posted onto the login context's UI thread.
        if (tipsTask.resultHolder != null) {
            Activity context = (Activity) LoginManager.appContext;
            context.runOnUiThread(new BackToFirstLoginTask());
        }
    }
}
