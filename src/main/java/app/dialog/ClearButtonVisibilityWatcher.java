/*
 * Shows a clear icon beside a text field only while the field holds non-blank text, is enabled and
 * has focus, and re-checks this after every edit.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class ClearButtonVisibilityWatcher implements TextWatcher {
    public final ImageView icon;
    public final EditText text;

    public ClearButtonVisibilityWatcher(EditText editText, ImageView imageView) {
        this.text = editText;
        this.icon = imageView;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s, and trims it, so text of only spaces hides the
        // icon.
        String str = this.text.getText().toString().trim();
        // All three must hold; for example, a field holding "abc" that has lost focus keeps the
        // icon hidden after an edit.
        if (!str.equals("") && this.text.isEnabled() && this.text.hasFocus()) {
            this.icon.setVisibility(View.VISIBLE);
        } else {
            this.icon.setVisibility(View.GONE);
        }
    }
}
