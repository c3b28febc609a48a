// Stand-in for the Play In-App Review library (com.google.android.play.core.review): not the real library.
// requestReviewFlow answers with a ReviewInfo for this app; launchReviewFlow completes successfully once the
// (stand-in) review card was shown. As with the real flow, the caller learns nothing of what the user did.
// Test-only hook: setTestLaunchFails(true) makes launchReviewFlow fail while set, as when Play can't show the card.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    private static boolean testLaunchFails;

    private final String packageName;

    ReviewManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds here; the real request can fail, e.g. when the Play Store is missing.
        return Tasks.forResult(new ReviewInfo(packageName));
    }

    /** Test-only: launchReviewFlow fails while set. */
    public static void setTestLaunchFails(boolean fails) {
        testLaunchFails = fails;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (testLaunchFails) {
            return Tasks.forException(new IllegalStateException("review flow could not be shown"));
        }
        // Only logs; no card is shown.
        Log.i("ReviewManager", "review flow shown for " + reviewInfo.packageName);
        return Tasks.forResult(null);
    }
}
