/*
 * Shows the owner's floating view. The first run adds it to the window manager, and later runs
 * only make it visible again, with viewAttached deciding which case applies.
 */
package app.pelletro;

import android.view.View;
import android.view.ViewManager;

public final class ShowViewRunnable implements Runnable {
    public final PelleTroWindow owner;

    public ShowViewRunnable(PelleTroWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.viewAttached.get()) {
           this.owner.floatView.setVisibility(View.VISIBLE);
        } else {
            ViewManager windowManager = this.owner.windowManager;
            if (windowManager != null) {
                View floatView = this.owner.floatView;
                windowManager.addView(floatView, this.owner.layoutParams);
            }

            // The view is marked attached even when windowManager is null, so later runs only
            // change its visibility.
            this.owner.viewAttached.set(true);
        }
    }
}
