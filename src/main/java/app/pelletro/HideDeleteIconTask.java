/*
 * Reads how the drag ended from deleteIcon's selected state, which UpdateDeleteIconTask sets on
 * every move. FloatDialogHolder links the close dialog back to this manager.
 */
package app.pelletro;

import android.view.View;

import com.alritor.dialog.XBTCloseFloatWindowDialog;

/**
 * Posted when the drag ends: hides the delete target. If the icon was released over it, asks
 * whether to close the float window (XBTCloseFloatWindowDialog hides and locks it on confirm).
 */
public final class HideDeleteIconTask implements Runnable {
    public final FloatTouchListener listener;

    public HideDeleteIconTask(FloatTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FloatWindowManager manager = this.listener.controller;
        // A null deleteView returns before deleteIcon is touched.
        if (manager.deleteView == null) {
            return;
        }
        manager.deleteView.setVisibility(View.GONE);
        if (manager.deleteIcon.isSelected()) {
            // Cleared before the dialog opens, so the next drag starts unselected.
            manager.deleteIcon.setSelected(false);
            XBTCloseFloatWindowDialog dialog = new XBTCloseFloatWindowDialog(manager.activity);
            dialog.callback = new FloatDialogHolder(manager, dialog);
            dialog.show();
        }
    }
}
