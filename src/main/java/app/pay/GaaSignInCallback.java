package app.pay;

/**
 * Marks a OneStore (GAA) sign-in as requested; GaaSignInManager keeps it in its callback field.
 */
public final class GaaSignInCallback {
}
