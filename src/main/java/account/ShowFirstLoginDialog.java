/*
 * Runnable that shows the first-login screen, posted via runOnUiThread.
 */
package account;

import com.alritor.activity.XBTActivityOfFirstLogin;

public final class ShowFirstLoginDialog
  implements Runnable
{
  @Override
  public final void run()
  {
    XBTActivityOfFirstLogin.getInstance().show();
  }
}
