/*
 * Links ScreenOrientationUtils to FloatWindowManager. Each rotation stores the new angle and then
 * starts a fresh notch check, whose FloatWindowNotchListener writes its result back to the same
 * manager.
 */
package app.pelletro;

import com.alritor.utils.NotchUtils;
import com.alritor.utils.ScreenOrientationUtils;
import com.alritor.utils.XBTLogUtil;

/**
 * Reacts to screen rotation by storing the new angle on the float manager and running notch
 * detection again, so dragging keeps clear of the cutout on its new side.
 */
public final class OrientationChangeListener implements ScreenOrientationUtils.OnOrientationChangeListener {
    public final FloatWindowManager manager;

    public OrientationChangeListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        XBTLogUtil.d("FloatWindowManager. onOrientationChanged, orientation=" + degrees);
        FloatWindowManager manager = this.manager;
        manager.orientationDegrees = degrees;
        NotchUtils.getInstance().checkIsHasNotch(manager.activity, new FloatWindowNotchListener(manager));
    }
}
