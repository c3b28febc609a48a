package app.pelletro;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    // Swallows the back key so the dialog cannot be dismissed with it.
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false and are handled as usual.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
