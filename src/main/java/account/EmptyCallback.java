/*
 * A ResponseCallback that ignores the reply, for posts whose outcome nobody reads.
 */
package account;

import callback.ResponseCallback;

import org.json.JSONObject;

public final class EmptyCallback
  implements ResponseCallback { public EmptyCallback() {}
  
  @Override
  public final void callBack(JSONObject paramJSONObject) {}
}
