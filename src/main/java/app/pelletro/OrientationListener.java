/*
 * Records each orientation change on the owning window, then runs notch detection again for the
 * owner's activity and passes the result to a NotchResultListener bound to the same owner.
 */
package app.pelletro;

import com.alritor.utils.NotchUtils;
import com.alritor.utils.ScreenOrientationUtils;
import com.alritor.utils.XBTLogUtil;

public final class OrientationListener implements ScreenOrientationUtils.OnOrientationChangeListener {
    public final PelleTroWindow owner;

    public OrientationListener(PelleTroWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        XBTLogUtil.d("FloatView. ScreenOrientationUtils, setOnOrientationChangedListener callback orientation=" + degrees);
        PelleTroWindow owner = this.owner;
        // The angle is stored before the notch check starts.
        owner.orientationDegrees = degrees;
        NotchUtils.getInstance().checkIsHasNotch(owner.activity, new NotchResultListener(owner));
    }

}
