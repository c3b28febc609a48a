package app.pay;

import com.google.android.gms.tasks.OnCanceledListener;
import com.alritor.utils.XBTLogUtil;

/**
 * Logs when the Google review task is canceled.
 */
final public class GoogleReviewCanceledListener implements OnCanceledListener {

    /**
     * Only logs. A canceled review changes no state.
     */
    @Override
    public final void onCanceled() {
        XBTLogUtil.d("XBTGoogleReview, tasks addOnCanceledListener");
    }
}
