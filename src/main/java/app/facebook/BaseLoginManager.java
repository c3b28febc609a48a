package app.facebook;

/**
 * Common base of the third-party login managers (FacebookManager).
 */
public abstract class BaseLoginManager {
}
