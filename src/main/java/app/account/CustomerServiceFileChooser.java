/*
 * Fills a FileChooser slot where no reaction to the callback is wanted. StoreFileChooser behaves
 * identically.
 */
package app.account;

import app.pelletro.FileChooser;

/**
 * A FileChooser whose onCallback ignores every call and keeps no state.
 */
public final class CustomerServiceFileChooser implements FileChooser {
    @Override
    public final void onCallback() {
    }
}
