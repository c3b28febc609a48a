/*
 * Runs the Play in-app review flow. requestReviewFlow is called first, and only when it succeeds
 * is its ReviewInfo passed to launchReviewFlow on the given activity. The launch outcome is
 * logged, and success, failure and cancel listeners scoped to the activity are then attached to
 * it.
 */
package app.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.alritor.utils.XBTLogUtil;

final public class GoogleReviewManager {

    public final void requestReview(Activity activity) {
        XBTLogUtil.d("XBTGoogleReview, googleReview state.");

        final ReviewManager manager = ReviewManagerFactory.create(activity);

        manager.requestReviewFlow().addOnCompleteListener((Task<ReviewInfo> request) -> {
            if (request.isSuccessful()) {
                ReviewInfo reviewInfo = request.getResult();

                XBTLogUtil.d("XBTGoogleReview, reviewInfo: " + reviewInfo);
                XBTLogUtil.d("XBTGoogleReview, googleReview isSuccessful: " + request.isSuccessful() + ", isCanceled: " + request.isCanceled() + ", isComplete: " + request.isComplete() + ", getResult: " + request.getResult());

                // The listeners are added inside the completion handler, so the launch task is
                // already complete when they are attached.
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener((Task<Void> reviewTask) -> {
                    XBTLogUtil.d("XBTGoogleReview, isSuccessful: " + reviewTask.isSuccessful() + ", isCanceled: " + reviewTask.isCanceled() + ", isComplete: " + reviewTask.isComplete() + ", getException: " + reviewTask.getException());
                    reviewTask.addOnSuccessListener(activity, new GoogleReviewSuccessListener());
                    reviewTask.addOnFailureListener(activity, new GoogleReviewFailureListener());
                    reviewTask.addOnCanceledListener(activity, new GoogleReviewCanceledListener());
                });
            } else {
                // Nothing is launched when the request fails; only the error message is logged.
                String msg = request.getException().getMessage();
                XBTLogUtil.e("XBTGoogleReview, google review failed. msg: " + msg);
            }
        });
    }
}
