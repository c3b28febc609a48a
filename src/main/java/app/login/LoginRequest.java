/*
 * Holds an activity and an optype, both fixed at construction.
 */
package app.login;

import android.app.Activity;

public final class LoginRequest {
  public final Activity activity;
  public final String optype;

  public LoginRequest(Activity activity, String optype) {
    this.optype = optype;
    this.activity = activity;
  }
}
