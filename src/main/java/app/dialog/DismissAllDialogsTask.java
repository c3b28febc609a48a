/*
 * Works on the static map of open dialogs that the base dialog class keeps, keyed by string.
 */
package app.dialog;

import android.app.Dialog;

import com.alritor.activity.base.XBTBaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Closes all tracked dialogs and clears the dialog registry.
 */
public final class DismissAllDialogsTask implements Runnable {
    @Override
    public void run() {
        HashMap<String, Dialog> openDialogs = XBTBaseDialog.openDialogs;
        // A null or empty map returns early, so clear is never reached on a null map.
        if (openDialogs == null || openDialogs.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Dialog> entry : openDialogs.entrySet()) {
            // Null entries and dialogs already hidden are skipped, but the clear below still
            // removes them.
            if (entry.getValue() != null && entry.getValue().isShowing()) {
                entry.getValue().dismiss();
            }
        }
        // Clearing after the loop rather than inside it keeps the map unchanged while its entries
        // are iterated.
        XBTBaseDialog.openDialogs.clear();
    }
}
