/*
 * Adapts OkHttp's asynchronous Callback to the SDK's ResponseCallback, turning both transport
 * failures and replies into a JSONObject that is handed to the stored callback.
 */
package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpResponseHandler implements Callback
{
  public final ResponseCallback callback;

  public OkHttpResponseHandler(ResponseCallback pCallback)
  {
    callback = pCallback;
  }

  @Override
  public final void onFailure(Call pCall, IOException pE)
  {
    XBTLogUtil.d("XBTHttpApi,okhttpPost onFailure: " + pE);
    try
    {
      // A transport failure becomes code -1003, with the exception message as msg.
      callback.callBack(new JSONObject().put("code", -1003).put("msg", pE.getMessage()));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void onResponse(Call pCall, Response pResponce)
  {
    XBTLogUtil.d("XBTHttpApi,okhttpPost onResponse.");
    JSONObject jsonObject = null;
    try
    {
      // The HTTP status is not checked: any body that parses as JSON is passed on, and a missing
      // body or non-JSON text falls into the catch below.
      String result = pResponce.body().string();
      XBTLogUtil.d("XBTHttpApi onResponse. result = ".concat(result));
      jsonObject = new JSONObject(result);
    }
      catch (Exception localException)
      {
          try
        {
            jsonObject = new JSONObject();
            jsonObject.put("code", -1003);
            // The msg says the HTTP request succeeded but the returned data could not be turned
            // into JSON. Code -1003 matches the transport-failure case.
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
