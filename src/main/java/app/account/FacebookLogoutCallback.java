package app.account;

/**
 * Logout callback handed to FacebookLogoutRunnable; the logout itself reports nothing back.
 */
public final class FacebookLogoutCallback {
}
