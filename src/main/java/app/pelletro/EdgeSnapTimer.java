/*
 * Two seconds after the timer starts, slides the floating ball partly off the screen edge it is
 * docked on. The one-second tick does nothing, so only the total delay matters.
 */
package app.pelletro;

import android.os.CountDownTimer;
import android.view.WindowManager;

import com.alritor.utils.NotchUtils;

public final class EdgeSnapTimer extends CountDownTimer {
    public final FloatWindowManager manager;

    public EdgeSnapTimer(FloatWindowManager manager) {
        super(2000L, 1000L);
        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        WindowManager.LayoutParams params = this.manager.floatParams;
        int halfWidth = params.width >>> 1;
        params = this.manager.floatParams;
        int x = params.x;
        boolean atLeftEdge;
        // The ball counts as left-docked when x is 0 or equal to the notch height, which is the
        // inset used when a cutout sits on the left.
        if (x != 0 && x != NotchUtils.getInstance().getNotchHeight()) {
            atLeftEdge = false;
        } else {
            atLeftEdge = true;
        }

        // At the left edge the view slides out to the left, otherwise to the right.
        if (atLeftEdge) {
            halfWidth = -halfWidth;
        }

        // animateToEdge uses only the sign of this value, so negative means slide left.
        FloatWindowManager.animateToEdge(this.manager, halfWidth);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
