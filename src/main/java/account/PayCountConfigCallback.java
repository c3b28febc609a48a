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
      int i;
      if (paramJSONObject.has("code")) {
        i = paramJSONObject.getInt("code");
      } else {
        i = -1002;
      }
      listener.onFinished(i, paramJSONObject);
      XBTLogUtil.d("getPayCountConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
