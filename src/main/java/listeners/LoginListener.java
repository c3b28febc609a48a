/*
 * Receives a login result code with the user data.
 */
package listeners;

import model.UserData;

public interface LoginListener {

    void onResult(int code, UserData userData);

}
