// Stand-in for the Play In-App Review library (com.google.android.play.core.review): not the real library.
// The token of one review flow, handed from requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ReviewInfo{" + packageName + "}";
    }
}
