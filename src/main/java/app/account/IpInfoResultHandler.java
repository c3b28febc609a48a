/*
 * Stores the server's IP info on the PlatformManager as a JSON string when the request succeeded
 * with a data object; otherwise it logs the server's msg.
 */
package app.account;

import com.alritor.utils.XBTLogUtil;
import listeners.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class IpInfoResultHandler implements JsonResultListener {

    public final PlatformManager channel;

    public IpInfoResultHandler(PlatformManager channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(int code, JSONObject jsonObject) {
        XBTLogUtil.i("postIpInfoResult, result: " + jsonObject);

        if (jsonObject == null || jsonObject.equals("")) {
            return;
        }

        try {
            JSONObject data = null;
            String msg = null;
            if (jsonObject.has("data")) {
                // getJSONObject throws when data is not an object; the catch below logs the error
                // and ipInfo stays unchanged.
                data = jsonObject.getJSONObject("data");
            }

            // The failure path logs msg, which stays null when the reply has no msg.
            if (data == null || data.equals("") || data.equals("[]") || code != 1) {
                if (jsonObject.has("msg"))
                    msg = jsonObject.getString("msg");
                XBTLogUtil.e("postIpInfo, msg: " + msg);
                return;
            }

            channel.ipInfo = data.toString();
        } catch (JSONException e) {
            XBTLogUtil.e("postIpInfoResult, ERROR: " + e.toString());
            e.printStackTrace();
        }
    }
}
