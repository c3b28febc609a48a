/*
 * State shared by the age notice's listeners and runnables. The fields are public so those classes
 * read and write them directly.
 */
package app.pelletro;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Window-manager-hosted age notice: a narrow icon that ToggleClickListener widens to show the
 * adaptation text. ShowViewRunnable attaches it; OrientationListener and NotchResultListener keep
 * it clear of the cutout.
 */
public final class PelleTroWindow {
    public Activity activity;
    public View floatView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * NotchResultListener reads this flag before it calls updateViewLayout.
     */
    public final AtomicBoolean viewAttached = new AtomicBoolean();
    public TextView ageText;
    // true while the panel is expanded to show ageText
    public boolean visible;
    public int orientationDegrees;

    // Stops any animation running on the float view.
    public static void cancelAnimation(PelleTroWindow window) {
        if (window.floatView != null) {
            window.floatView.animate().cancel();
            window.floatView.clearAnimation();
        }
    }
}
