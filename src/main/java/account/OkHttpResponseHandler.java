package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpResponseHandler
{
  public final ResponseCallback callback;

  public OkHttpResponseHandler(ResponseCallback pCallback)
  {
    callback = pCallback;
  }

  public final void onResponse(m.d0 pResponce)
  {
    XBTLogUtil.d("XBTHttpApi,okhttpPost onResponse.");
    JSONObject jsonObject = null;
    try
    {
      String result = pResponce.g.g();
      XBTLogUtil.d("XBTHttpApi onResponse. result = ".concat(result));
      jsonObject = new JSONObject(result);
    }
      catch (Exception localException)
      {
          try
        {
            jsonObject = new JSONObject();
            jsonObject.put("code", -1003);
            jsonObject.put("msg", "http请求成功,但是返回的数据生成json失败");
            jsonObject.put("data", null);
        }
        catch (JSONException pE)
        {
            pE.printStackTrace();
        }
        localException.printStackTrace();
      }
    callback.callBack(jsonObject);
  }
}
