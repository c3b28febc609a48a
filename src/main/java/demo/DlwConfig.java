/*
 * Process-wide mutable flag, false until some code sets it.
 */
package demo;

public class DlwConfig {
    public static boolean isAgain = false;
}
