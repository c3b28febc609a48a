/*
 * Applies each animated x value to the float window's params and saves the position as an "x|y"
 * string in common preferences. It then pushes the new layout to the window manager while the
 * window is showing.
 */
package app.pelletro;

import android.animation.ValueAnimator;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.NotchUtils;
import com.alritor.utils.SharePreferencesHelper;

public final class FloatPositionSaver implements ValueAnimator.AnimatorUpdateListener {
    public final FloatWindowManager controller;

    public FloatPositionSaver(FloatWindowManager floatWindowManager) {
        this.controller = floatWindowManager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.controller.floatParams.x = (Integer) animation.getAnimatedValue();

        // Only the saved x is clamped, to the range 0 to screenWidth minus the notch height;
        // params.x keeps the raw animated value. Example: width 1080, notch 80 and x 1050 save
        // "1000|y".
        if (this.controller.floatParams.x > this.controller.screenWidth - NotchUtils.getInstance().getNotchHeight()) {
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), 0, "data", "dcgamefloatview", this.controller.screenWidth - NotchUtils.getInstance().getNotchHeight() + "|" + this.controller.floatParams.y);
        } else if (this.controller.floatParams.x < 0) {
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), 0, "data", "dcgamefloatview", "0" + "|" + this.controller.floatParams.y);
        } else {
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), 0, "data", "dcgamefloatview", this.controller.floatParams.x + "|" + this.controller.floatParams.y);
        }

        FloatWindowManager controller = this.controller;
        // While isShowing is false, params still change but updateViewLayout is skipped.
        if (controller.isShowing.get()) {
            controller.windowManager.updateViewLayout(controller.floatView, controller.floatParams);
        }
    }
}
