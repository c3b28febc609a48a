/*
 * Receives the parsed JSON reply of a POST sent through HttpPostUtil and passes its integer code,
 * with the whole reply, to SdkResultTranslator.translate. A reply without a code key is passed on
 * as -1002. If the code is not an integer, the exception is only printed and nothing is forwarded.
 */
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
      int code;
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      SdkResultTranslator.translate(code, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
