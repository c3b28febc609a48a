/*
 * Wraps a single UserData result in a final field that is set once, at construction.
 */
package app.login;

import model.UserData;

public final class ResultHolder {
  public final UserData result;

  public ResultHolder(UserData result) {
    this.result = result;
  }
}
