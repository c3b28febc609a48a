/*
 * Declares no members of its own; it only implements the bind-third-login listener interface.
 */
package app.dialog;

public final class BindThirdLoginListener implements listeners.BindThirdLoginListener {
}
