/*
 * Same shape as LoginCallback: an integer code and a UserData.
 */
package listeners;

import model.UserData;

public interface ThirdLoginListener {

    void onResult(int code, UserData userData);

}
