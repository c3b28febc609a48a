/*
 * Logs a JSON reply and derives a status code, which is -1002 when "code" is absent. It passes the
 * code and the reply to the static ProductInfoResultHandler.handleResult, then logs the game id.
 */
package account;

import app.account.ProductInfoResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfoCallback
  implements ResponseCallback
{
  public ProductInfoCallback(ProductInfoResultHandler paramProductInfoResultHandler) {}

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
      ProductInfoResultHandler.handleResult(code, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      // A non-integer code is caught here, so handleResult and the game id log are both skipped.
      pJSON.printStackTrace();
    }
  }
}
