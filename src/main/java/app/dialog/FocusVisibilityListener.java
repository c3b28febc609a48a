/*
 * Matches the text-watcher rule for focus changes: on each change, it shows the clear icon only if
 * focus was gained, the trimmed text is non-empty and the field is enabled.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.listener.EditTextUtil;

public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    public final ImageView icon;
    public final EditText text;

    public FocusVisibilityListener(EditText editText, ImageView imageView) {
        this.text = editText;
        this.icon = imageView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Uses the hasFocus argument rather than asking the field, so the check follows the change
        // being reported, and losing focus always hides the icon.
        String str = EditTextUtil.getTrimmedText(this.text);
        if (hasFocus && !str.equals("") && this.text.isEnabled()) {
            this.icon.setVisibility(View.VISIBLE);
        } else {
            this.icon.setVisibility(View.GONE);
        }
    }
}
