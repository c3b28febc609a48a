/*
 * Dims the floating ball to half opacity once its edge-slide animation ends, so it stays visible
 * but faded.
 */
package app.pelletro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final FloatWindowManager manager;

    public FadeOutListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        View floatView = this.manager.floatView;
        // The view may already be gone when the animation finishes.
        if (floatView != null) {
            floatView.setAlpha(0.5F);
        }
    }
}
