/*
 * Holds one view reference, fixed at construction.
 */
package app.pelletro;

import android.view.View;

public final class FloatViewHolder {
    public final View view;

    public FloatViewHolder(View view) {
        this.view = view;
    }
}
