/*
 * Maps a reply holding data.paySucNum to analytics events. A non-1 code, a missing "data" key or
 * data that is not an object all send nothing.
 */
package app.pay;

import analytics.AnalyticsManager;
import listeners.ConfigResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fires an analytics milestone only when code is 1 and paySucNum is exactly 3, 6 or 10. Any other
 * count sends nothing.
 */
public final class SamsungPayCountCallback implements ConfigResultListener {

    @Override
    public final void onFinished(int code, JSONObject rtnObj) {
        if (code != 1) {
            return;
        }

        JSONObject data = null;

        try {
            if (rtnObj.has("data")) {
                // optJSONObject returns null when data is not an object, so the check below stops
                // there.
                data = rtnObj.optJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != data && data.has("paySucNum")) {
            String payNum = null;
            try {
                // getString also returns the text of a numeric value, so both 3 and "3" match
                // below.
                payNum = data.getString("paySucNum");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // The comparison is on exact text, so a value such as "03" matches none of the three.
            if ("3".equals(payNum)) {
                AnalyticsManager.getInstance().setEvent("pay_3rd");
            } else if ("6".equals(payNum)) {
                AnalyticsManager.getInstance().setEvent("pay_6th");
            } else if ("10".equals(payNum)) {
                AnalyticsManager.getInstance().setEvent("pay_10th");
            }
        }
    }
}
