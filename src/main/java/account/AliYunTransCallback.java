package account;

import app.account.SdkResultTranslator;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class AliYunTransCallback
  implements ResponseCallback
{
  public AliYunTransCallback(SdkResultTranslator paramSdkResultTranslator) {}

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
      SdkResultTranslator.translate(i, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
