/*
 * Holds a single static on/off flag that starts as false.
 */
package app.pay;

public abstract class NaverGameFlags {

    public static boolean enabled = false;
}
