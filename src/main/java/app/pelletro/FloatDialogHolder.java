package app.pelletro;

import com.alritor.dialog.XBTDialogSix;

public final class FloatDialogHolder {
    /**
     * Holds the manager and a dialog together; it has no behavior of its own.
     */
    public final FloatWindowManager controller;
    public final XBTDialogSix dialog;

    public FloatDialogHolder(FloatWindowManager controller, XBTDialogSix dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }
}
