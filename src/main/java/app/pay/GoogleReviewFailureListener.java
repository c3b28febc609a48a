/*
 * Failure handler for a Google review task; it only writes a debug log and ignores the exception.
 */
package app.pay;

import com.google.android.gms.tasks.OnFailureListener;
import com.alritor.utils.XBTLogUtil;

public final class GoogleReviewFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        XBTLogUtil.d("XBTGoogleReview, tasks addOnFailureListener");
    }
}
