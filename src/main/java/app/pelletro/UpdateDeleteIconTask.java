/*
 * Runs on every move and decides overlap from the two windows' LayoutParams. HideDeleteIconTask
 * later reads the selected state that this task leaves behind.
 */
package app.pelletro;

import android.view.View;
import android.view.WindowManager;

/**
 * Posted on every drag move: shows the delete target and highlights its icon (selected, full
 * opacity) while the float icon overlaps it.
 */
public final class UpdateDeleteIconTask implements Runnable {
    public final FloatTouchListener listener;

    public UpdateDeleteIconTask(FloatTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FloatWindowManager manager = this.listener.controller;
        // Skipped while the windows are not added, because the params would not describe anything
        // on screen.
        if (manager.deleteView == null || !manager.isShowing.get()) {
            return;
        }
        manager.deleteView.setVisibility(View.VISIBLE);

        // Both windows use gravity LEFT|CENTER_VERTICAL: x is the left edge, y the offset of the
        // window's center from the screen's vertical center.
        WindowManager.LayoutParams f = manager.floatParams;
        WindowManager.LayoutParams d = manager.deleteParams;
        // Example: f.x 100, width 50 and d.x 120, width 80 overlap, since 100 < 200 and 120 < 150.
        // With f.y 10, d.y 40 and heights 60 and 80, |−30| < 70, so over is true.
        boolean over = f.x < d.x + d.width && d.x < f.x + f.width
                && Math.abs(f.y - d.y) < (f.height + d.height) / 2;
        manager.deleteIcon.setSelected(over);
        manager.deleteIcon.setAlpha(over ? 1.0F : 0.5F);
    }
}
