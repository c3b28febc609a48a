/*
 * Handles the server reply to a first-purchase check by reading the reply's code and msg fields.
 * When the code is 1 and the role's pay count is exactly 1, it reports a first_purchase analytics
 * event and event log, built from the purchase details captured at construction. A code of 1 also
 * stores firstPayInfo through DataUtil. Any other code shows the server message as a toast.
 */
package app.pay;

import account.AccountApi;
import analytics.AnalyticsManager;
import callback.ResponseCallback;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstPayEventCallback implements ResponseCallback {
    public final String productId;
    public final String productName;
    public final String orderId;
    public final String payChannel;
    public final String currencyType;
    public final float currencyAmount;
    public final String userId;
    public final String firstPayInfo;

    public FirstPayEventCallback(String productId, String productName, String orderId, String payChannel, String currencyType, float currencyAmount, String userId, String firstPayInfo) {
        this.productId = productId;
        this.productName = productName;
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.currencyType = currencyType;
        this.currencyAmount = currencyAmount;
        this.userId = userId;
        this.firstPayInfo = firstPayInfo;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("sendFirstPayEvent, jsObj = " + jsObj.toString());

        String msg = null;

        // This initial value reaches the error toast only when reading code itself throws.
        int code = -100000000;

        try {
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                // A reply without code counts as a failure, so the else branch below shows msg.
                code = -1002;
            }

            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            }

            // Code 1 alone saves the info below, but events fire only when rolePayNum is exactly
            // 1; for example, rolePayNum 2 skips them.
            if (code == 1 && jsObj.has("rolePayNum") && jsObj.getInt("rolePayNum") == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("productId", productId);
                params.put("productName", productName);
                params.put("orderId", orderId);
                params.put("payChannel", payChannel);
                params.put("currencyType", currencyType);
                params.put("currencyAmount", currencyAmount);
                AnalyticsManager.getInstance().setEventWithParams("first_purchase", params);

                AccountApi.sendEventLogWithExt("first_purchase", userId, "google", null, orderId);
            }

            //记录
            if (code == 1) {
                DataUtil.getInstance(FirstPayReporter.appContext).saveArrayData("XBTRoleFirstPayInfo.txt", firstPayInfo);
            } else {
                AccountApi.showToastIfNotEmpty(msg);
            }
        } catch (JSONException e) {
            // Any malformed field lands here, and the toast appends the code read so far, e.g.
            // -1002 when code was missing and msg could not be read.
            AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(FirstPayReporter.appContext, "xb_unknownerror") + ", code: " + code);
            e.printStackTrace();
        }
    }
}
