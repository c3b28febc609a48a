/*
 * Delivers an integer result code together with a UserData object.
 */
package listeners;

import model.UserData;

public interface LoginCallback {

    void onResult(int code, UserData userData);

}
