/*
 * Turns a server reply about the successful payment count into analytics milestone events.
 * onFinished takes the error number and the reply JSON, pulls data.paySucNum and fires pay_3rd,
 * pay_6th or pay_10th when the count matches.
 */
package app.pay;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsManager;
import listeners.ConfigResultListener;

public final class GooglePayCountCallback implements ConfigResultListener {
    @Override
    public void onFinished(int errorNum, JSONObject result) {
        // Only errorNum 1 is handled; any other value is ignored.
        if (errorNum != 1) return;

        JSONObject data = null;
        // The catch takes any Exception, so a null result, which makes has throw
        // NullPointerException, is only logged and leaves data null.
        try {
            if (result.has("data")) {
                // optJSONObject returns null when "data" is not an object, which skips the
                // milestone check below.
                data = result.optJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != data && data.has("paySucNum")) {
            String paySucNum = null;
            try {
                // Unlike the catch above, a JSONException here is rethrown unchecked and reaches
                // the caller.
                paySucNum = data.getString("paySucNum");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Events fire only for exactly "3", "6" or "10" successful payments, compared as
            // strings. Other counts report nothing.
            if ("3".equals(paySucNum)) {
                AnalyticsManager.getInstance().setEvent("pay_3rd");
            } else if ("6".equals(paySucNum)) {
                AnalyticsManager.getInstance().setEvent("pay_6th");
            } else if ("10".equals(paySucNum)) {
                AnalyticsManager.getInstance().setEvent("pay_10th");
            }
        }
    }
}
