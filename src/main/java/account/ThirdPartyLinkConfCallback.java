/*
 * Handles the reply of the third-party link configuration POST. It forwards the code and the data
 * object to the delegate of the ForwardingCallback, but only when the reply carries data.
 * Otherwise it logs the reply's msg, and the delegate is never called.
 */
package account;

import app.account.ForwardingCallback;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdPartyLinkConfCallback
  implements ResponseCallback
{
  public final ForwardingCallback listener;

  public ThirdPartyLinkConfCallback(ForwardingCallback pListener)
  {
    listener = pListener;
  }

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("XBTHttpUtil:sendThirdPartyLinkConfParams. result: " + paramJSONObject);
    try
    {
      // A data value that is not a JSON object throws here and lands in the catch block, so
      // nothing is forwarded.
      JSONObject data = paramJSONObject.has("data") ? paramJSONObject.getJSONObject("data") : null;
      int code;
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      // The decision depends on data alone, so a reply with data and a non-1 code is still
      // forwarded with that code.
      if ((data != null) && (!data.equals("")) && (!data.equals("[]")))
      {
        listener.delegate.onFinished(code, data);
        XBTLogUtil.d("sendThirdPartyLinkConfParams Success : gameId = " + XBTConfig.getGameId());
      }
      else
      {
        // msg stays null when the reply has no msg key, and the log then shows "null".
        String msg = null;
        if (paramJSONObject.has("msg")) {
          msg = paramJSONObject.getString("msg");
        }
        XBTLogUtil.e("ThirdPartyLinkConf, msg: " + msg);
      }
      return;
    }
    catch (JSONException pE)
    {
      XBTLogUtil.e("postIpInfoResult, ERROR: " + pE.toString());
      pE.printStackTrace();
    }
  }
}
