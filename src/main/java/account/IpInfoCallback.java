/*
 * Logs a JSON reply and derives a status code from it. It then passes the code and the reply to an
 * IpInfoResultHandler's onFinished and logs the game id afterwards.
 */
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
    // Logged before parsing, so the raw reply is recorded even when the code fails to parse.
    XBTLogUtil.d("getAliYunTransConfig Success : callBack = " + paramJSONObject);
    try
    {
      int code;
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        // A reply with no "code" key still reaches onFinished, with the code -1002.
        code = -1002;
      }
      listener.onFinished(code, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
