/*
 * Logs the reply to a gift-sending POST and does nothing else.
 */
package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONObject;

public final class SendGiftCallback
  implements ResponseCallback
{
  public SendGiftCallback() {}

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("XBTHttpUtil:sendGift. result: " + paramJSONObject);
  }
}
