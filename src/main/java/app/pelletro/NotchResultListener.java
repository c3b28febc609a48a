/*
 * Callback for a PelleTroWindow's notch check; a window whose layoutParams are still null is left
 * alone.
 */
package app.pelletro;

import android.graphics.Rect;

import com.alritor.utils.NotchUtils;

import java.util.List;

/**
 * Moves the age notice clear of the cutout after a notch check: with a cutout, x starts past the
 * notch height, otherwise at 0. The layout is pushed only while the view is attached.
 */
public final class NotchResultListener implements NotchUtils.NotchListener {
    public final PelleTroWindow owner;

    public NotchResultListener(PelleTroWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean hasNotch, List<Rect> rects) {
        PelleTroWindow owner = this.owner;
        if (owner.layoutParams == null) {
            return;
        }
        // Example: a notch height of 80 gives x 80. x is changed even while the view is detached.
        owner.layoutParams.x = hasNotch ? NotchUtils.getInstance().getNotchHeight() : 0;
        // updateViewLayout works only on a view the window manager currently holds, hence the
        // viewAttached check.
        if (owner.viewAttached.get() && owner.windowManager != null) {
            owner.windowManager.updateViewLayout(owner.floatView, owner.layoutParams);
        }
    }
}
