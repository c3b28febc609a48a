/*
 * Wraps one dialog call in a Runnable so a handler or thread can run it later.
 */
package app.login;

import com.alritor.activity.base.XBTBaseDialog;

/**
 * Runs dialog action 0 as a Runnable, the same action the auto-login 1001 path uses.
 */
public final class BackToFirstLoginTask implements Runnable {
  @Override
  public final void run() {
    XBTBaseDialog.runUiAction(0);
  }
}
