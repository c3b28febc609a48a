/*
 * Click handler that, when the dialog task it holds has a listener set, logs that third-party
 * auto-login failed because the account has been deregistered and reports 1001 to that listener.
 */
package account;

import app.pelletro.OnClickCallback;
import app.dialog.ThirdLoginListener;
import com.alritor.utils.XBTLogUtil;

public final class ThirdLoginAutoLoginFailListener
  implements OnClickCallback
{
  public final ThirdLoginTipsDialogTask source;

  public ThirdLoginAutoLoginFailListener(ThirdLoginTipsDialogTask tipsDialogTask)
  {
    source = tipsDialogTask;
  }

  @Override
  public final void onclick()
  {
    // With no listener set, the click has no effect.
    if (source.listener != null)
    {
      XBTLogUtil.d("XBTHttpUtil, ThirdLogin 第三方自动登录失败，账号已注销");
      ((ThirdLoginListener)source.listener).onResult(1001, null);
    }
  }
}
