package account;

import app.account.IpInfoResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class IpInfoCallback
  implements ResponseCallback
{
  public final IpInfoResultHandler listener;

  public IpInfoCallback(IpInfoResultHandler pListener)
  {
    listener = pListener;
  }

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("getAliYunTransConfig Success : callBack = " + paramJSONObject);
    try
    {
      int i;
      if (paramJSONObject.has("code")) {
        i = paramJSONObject.getInt("code");
      } else {
        i = -1002;
      }
      listener.onFinished(i, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
