/*
 * Wraps a single String, fixed at construction.
 */
package app.account;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
