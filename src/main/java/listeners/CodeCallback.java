/*
 * Receives an operation's integer result code.
 */
package listeners;

public interface CodeCallback {

    void onResult(int code);

}
