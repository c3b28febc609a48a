/*
 * A callback with no arguments, so a click passes no data to the implementer.
 */
package app.pelletro;

/**
 * Called by XBTTipsAlertDialog when its button is clicked.
 */
public interface OnClickCallback {
    void onclick();
}
