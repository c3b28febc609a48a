/*
 * Pairs a FloatWindowManager with a close dialog; both references are set once in the constructor
 * and never reassigned.
 */
package app.pelletro;

import com.alritor.dialog.XBTCloseFloatWindowDialog;

public final class FloatDialogHolder {
    public final FloatWindowManager controller;
    public final XBTCloseFloatWindowDialog dialog;

    public FloatDialogHolder(FloatWindowManager controller, XBTCloseFloatWindowDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }
}
