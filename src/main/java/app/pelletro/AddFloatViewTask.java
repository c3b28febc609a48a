/*
 * Shows FloatWindowManager's windows and uses its isShowing flag to choose between a first add and
 * a layout update. isShowing becomes true only after both adds, and UpdateDeleteIconTask checks it
 * before it touches the delete view.
 */
package app.pelletro;

import android.view.View;
import android.view.WindowManager;

/**
 * Adds the delete target and the float icon to the window manager on the UI thread.
 */
public final class AddFloatViewTask implements Runnable {
    public final FloatWindowManager manager;

    public AddFloatViewTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        FloatWindowManager manager = this.manager;
        // Views that are already added only get the position show() re-read, never a second add.
        if (manager.isShowing.get()) {
            manager.windowManager.updateViewLayout(manager.floatView, manager.floatParams);
            return;
        }
        WindowManager windowManager = manager.windowManager;
        // With a null windowManager nothing is added and isShowing stays false, so a later run
        // tries the add again.
        if (windowManager != null) {
            // The delete target stays hidden until the icon is dragged.
            manager.deleteView.setVisibility(View.GONE);
            windowManager.addView(manager.deleteView, manager.deleteParams);
            windowManager.addView(manager.floatView, manager.floatParams);
            manager.isShowing.set(true);
        }
    }
}
