/*
 * Forwards a reply's code and the whole reply object to the ConfigResultListener given at
 * construction, using -1002 when the code key is missing. If the code is not an integer, the
 * exception is only printed and onFinished is never called, so a caller waiting on it gets no
 * answer.
 */
package account;

import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;
import listeners.ConfigResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayCountConfigCallback
  implements ResponseCallback
{
  public final ConfigResultListener listener;

  public PayCountConfigCallback(ConfigResultListener paramConfigResultListener)
  {
    listener = paramConfigResultListener;
  }

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("getPayCountConfig Success : callBack = " + paramJSONObject);
    try
    {
      int code;
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      listener.onFinished(code, paramJSONObject);
      XBTLogUtil.d("getPayCountConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
