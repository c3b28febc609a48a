/*
 * Passes the SDK's current activity to AgeAppropriateFloatView.getInstance and adds its icon;
 * RemoveFloatViewTask is the reverse step.
 */
package app.pelletro;

import com.alritor.dialog.AgeAppropriateFloatView;
import com.alritor.openapi.XBTSdk;

/**
 * Adds the age-appropriate icon over the game's activity. Run on the UI thread.
 */
public final class ShowFloatViewTask implements Runnable {
    @Override
    public final void run() {
        // addIconView itself ignores a second add.
        AgeAppropriateFloatView.getInstance(XBTSdk.getInstance().getActivity()).addIconView();
    }
}
