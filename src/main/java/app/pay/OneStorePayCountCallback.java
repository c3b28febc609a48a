/*
 * Turns the server's successful-payment count on the OneStore path into analytics milestone
 * events. Only error number 1 is handled, and data.paySucNum equal to "3", "6" or "10" fires
 * pay_3rd, pay_6th or pay_10th.
 */
package app.pay;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsManager;
import listeners.ConfigResultListener;

public final class OneStorePayCountCallback implements ConfigResultListener {
    @Override // listeners.ConfigResultListener
    public final void onFinished(int i, JSONObject jSONObject) {
        if (i != 1) {
            return;
        }
        JSONObject jSONObject2 = null;
        // Any exception while reading data, including a null reply, is logged and leaves the
        // milestone check skipped.
        try {
            if (jSONObject.has("data")) {
                jSONObject2 = jSONObject.optJSONObject("data");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (jSONObject2 != null && jSONObject2.has("paySucNum")) {
            String string;
            try {
                string = jSONObject2.getString("paySucNum");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // Counts are compared as exact strings, and any other value reports nothing.
            if ("3".equals(string)) {
                AnalyticsManager.getInstance().setEvent("pay_3rd");
            } else if ("6".equals(string)) {
                AnalyticsManager.getInstance().setEvent("pay_6th");
            } else if ("10".equals(string)) {
                AnalyticsManager.getInstance().setEvent("pay_10th");
            }
        }
    }
}
