/*
 * Shows a tips alert on source's activity with the given message and an OK button labelled from
 * the "ts_tips_button_ok" string resource. The button's click goes to a
 * ThirdLoginAutoLoginFailListener that receives this task, so it can read source, message and
 * listener through the public fields.
 */
package account;

import com.alritor.dialog.XBTTipsAlertDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import listeners.ThirdLoginListener;

public final class ThirdLoginTipsDialogTask
  implements Runnable
{
  public final ThirdPartyLoginCallback source;

  public final String message;

  public final ThirdLoginListener listener;

  public ThirdLoginTipsDialogTask(ThirdPartyLoginCallback pSource, String pMessage, ThirdLoginListener pListener)
  {
    source = pSource;
    message = pMessage;
    listener = pListener;
  }

  @Override
  public final void run()
  {
    XBTTipsAlertDialog mDialog = new XBTTipsAlertDialog(source.activity);
    mDialog.messageView.setText(message);
    // The label text is looked up through the SDK's activity, not source.activity.
    String buttonText = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "ts_tips_button_ok");
    mDialog.buttonText.setText(buttonText);
    mDialog.clickCallback = new ThirdLoginAutoLoginFailListener(this);
    mDialog.show();
  }
}
