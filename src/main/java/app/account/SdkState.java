/*
 * Holds static SDK-wide state; initialized turns true after login init and false when init fails.
 */
package app.account;

public abstract class SdkState {
    public static boolean initialized = false;
    public static LoginCallback listener;
}
