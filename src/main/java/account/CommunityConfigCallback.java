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
      int i;
      if (paramJSONObject.has("code")) {
        i = paramJSONObject.getInt("code");
      } else {
        i = -1002;
      }
      CommunityInfoHandler.onCommunityResult(i, paramJSONObject);
      XBTLogUtil.d("getCommunityConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
