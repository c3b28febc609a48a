/*
 * When the snap animation ends, starts the controller's EdgeSnapTimer, creating it on first use
 * and storing it on the controller so that later snaps reuse the same instance.
 */
package app.pelletro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FloatSnapEndListener extends AnimatorListenerAdapter {

    public final FloatWindowManager controller;

    public FloatSnapEndListener(FloatWindowManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        FloatWindowManager controller = this.controller;
        if (controller.snapTimer == null) {
            controller.snapTimer = new EdgeSnapTimer(controller);
        }
        controller.snapTimer.start();
    }
}
