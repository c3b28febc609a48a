/*
 * Callback of NotchUtils.checkIsHasNotch. Each result overwrites both notch fields on the manager,
 * so the latest check wins.
 */
package app.pelletro;

import android.graphics.Rect;

import com.alritor.utils.NotchUtils;

import java.util.List;

/**
 * Stores the notch result on the float manager: hasNotch tells whether a cutout exists and
 * notchRects holds its rectangles, which the drag and snap code keep the icon clear of.
 */
public final class FloatWindowNotchListener implements NotchUtils.NotchListener {
    public final FloatWindowManager manager;

    public FloatWindowNotchListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean hasNotch, List<Rect> rects) {
        this.manager.hasNotch = hasNotch;
        this.manager.notchRects = rects;
    }
}
