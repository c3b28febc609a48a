/*
 * Empties the given text field when the attached view is clicked.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

public final class ClearTextListener implements View.OnClickListener {
    public final EditText text;

    public ClearTextListener(EditText editText) {
        this.text = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Null text leaves the field empty, and text watchers on the field see this as an edit.
        this.text.setText((CharSequence) null);
    }
}
