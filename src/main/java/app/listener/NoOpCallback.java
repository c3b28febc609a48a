/*
 * Implements ForgetAccountListener without adding any members of its own.
 */
package app.listener;

import listeners.ForgetAccountListener;

public final class NoOpCallback implements ForgetAccountListener {
}
