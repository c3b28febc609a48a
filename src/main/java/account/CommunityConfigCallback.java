/*
 * Receives the parsed JSON reply of a POST and passes its integer code, with the whole reply, to
 * CommunityInfoHandler.onCommunityResult. A reply without a code key is forwarded as -1002. If the
 * code is not an integer, the exception is only printed and the handler is never called.
 */
package account;

import app.account.CommunityInfoHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommunityConfigCallback
  implements ResponseCallback
{
  public CommunityConfigCallback(CommunityInfoHandler paramCommunityInfoHandler) {}

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("getCommunityConfig Success : callBack = " + paramJSONObject);
    try
    {
      int code;
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      CommunityInfoHandler.onCommunityResult(code, paramJSONObject);
      XBTLogUtil.d("getCommunityConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
