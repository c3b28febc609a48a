/*
 * Receives a registration code with user data, null on failure.
 */
package listeners;

import model.UserData;

public interface RegisterListener {

    void onResult(int code, UserData userData);
}
