/*
 * Pairs a PlatformManager with an XBTHintDialog, both fixed at construction, so they travel
 * together as one object.
 */
package app.account;

import com.alritor.dialog.XBTHintDialog;

public final class HintDialogHolder {
    public final PlatformManager controller;
    public final XBTHintDialog dialog;

    public HintDialogHolder(PlatformManager controller, XBTHintDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }
}
