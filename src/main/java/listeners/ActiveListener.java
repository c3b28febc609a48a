/*
 * Reports one integer code through onInitResult; no code values are defined here.
 */
package listeners;

public interface ActiveListener {

    void onInitResult(int code);

}
