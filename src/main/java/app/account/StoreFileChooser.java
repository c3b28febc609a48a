/*
 * Supplies a FileChooser where one is required and behaves exactly like
 * CustomerServiceFileChooser.
 */
package app.account;

import app.pelletro.FileChooser;

/**
 * A FileChooser whose callback does nothing, so calling it has no effect.
 */
public final class StoreFileChooser implements FileChooser {
    @Override
    public final void onCallback() {
    }
}
