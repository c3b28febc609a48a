// Stand-in for the Play In-App Review library (com.google.android.play.core.review): not the real library.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getPackageName());
    }
}
