/*
 * Undoes ShowFloatViewTask through AgeAppropriateFloatView's static instance and viewAdded flag.
 * With no instance, or with the flag already false, nothing happens, so a second run changes
 * nothing.
 */
package app.pelletro;

import com.alritor.dialog.AgeAppropriateFloatView;

/**
 * Removes the age-appropriate icon from the layout it was added to. Run on the UI thread.
 */
public final class RemoveFloatViewTask implements Runnable {
    @Override
    public final void run() {
        AgeAppropriateFloatView floatView = AgeAppropriateFloatView.instance;
        if (floatView == null || !AgeAppropriateFloatView.viewAdded.get()) {
            return;
        }
        // A null contentParent skips the removal, but the flag is still cleared.
        if (floatView.contentParent != null) {
            floatView.contentParent.removeView(floatView.iconView);
        }
        // Cleared so a later ShowFloatViewTask can add the icon again.
        AgeAppropriateFloatView.viewAdded.set(false);
    }
}
