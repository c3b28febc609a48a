/*
 * Forwards a product info reply to the SDK result callback: code 47 with the full response when
 * the call succeeded with a data array, otherwise code 48.
 */
package app.account;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfoResultHandler {
    public static void handleResult(int code, JSONObject jsonObject) {
            XBTLogUtil.i("queryProductInfo, result: " + jsonObject);

            if (jsonObject == null || jsonObject.equals("")) {
                return;
            }
            try {
                JSONArray data = null;
                String msg = null;

                if (jsonObject.has("data")) {
                    // getJSONArray throws when data is not an array, and the catch then only logs,
                    // so no callback fires.
                    data = jsonObject.getJSONArray("data");
                }

                if (data == null || data.equals("") || data.equals("[]") ||code != 1) {
                    if (jsonObject.has("msg"))
                        msg = jsonObject.getString("msg");
                    XBTLogUtil.e("queryProductInfo, msg: " + msg);
                    // The failure callback still passes the whole response, so the receiver can
                    // read msg itself.
                    XBTSdk.getInstance().getResultCallback().onResult(48, jsonObject);
                    return;
                }

                XBTSdk.getInstance().getResultCallback().onResult(47, jsonObject);

            } catch (JSONException e) {
                XBTLogUtil.e("queryProductInfo, ERROR: " + e.toString());
                e.printStackTrace();
            }
        }
    }
