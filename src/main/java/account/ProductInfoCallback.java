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
      int i;
      if (paramJSONObject.has("code")) {
        i = paramJSONObject.getInt("code");
      } else {
        i = -1002;
      }
      ProductInfoResultHandler.handleResult(i, paramJSONObject);
      XBTLogUtil.d("getAliYunTransConfig Success : gameId = " + XBTConfig.getGameId());
      return;
    }
    catch (JSONException pJSON)
    {
      pJSON.printStackTrace();
    }
  }
}
