/*
 * Handles a JSON server response only when its code is 1 and it carries a data object. A refund
 * notice in data is copied into XBTConfig fields and surfaced through a dialog UI action. Each
 * entry of the af_purchase and first_purchase event lists becomes analytics calls plus an
 * AccountApi event log. A missing required field is rethrown unchecked, which stops all processing
 * at that point.
 */
package app.account;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.AbstractMap;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import analytics.AnalyticsManager;
import callback.ResponseCallback;

/**
 * Parses the "event" part of a server response and reports af_purchase / first_purchase events;
 * a refund notice in it opens the refund window.
 */
public final class PurchaseReportCallback implements ResponseCallback {

    @Override
    public final void callBack(JSONObject response) {
        XBTLogUtil.d("heartbeatData,paramJSONObject: " + response);
        try {
            // A response without "code" keeps -1002, which is never 1, so it returns before any
            // reporting.
            int code = -1002;
            if (response.has("code"))
                code = response.getInt("code");
            if (response.has("msg"))
                response.getString("msg");
            JSONObject data = null;
            if (response.has("data"))
                data = response.optJSONObject("data");
            // A non-object "data" gives null from optJSONObject and also returns here.
            if (code != 1 || data == null)
                return;
            // A refund notice (a refunded order to pay again) opens the refund window.
            if (data.has("refund_tips_type")) {
                XBTConfig.refund_tips_type = data.getString("refund_tips_type");
                // Missing optional refund fields become "" through optString and 0 through
                // optLong.
                XBTConfig.refund_tips_cont = data.optString("refund_tips_cont");
                XBTConfig.refund_repair_pay_url = data.optString("refund_repair_pay_url");
                XBTConfig.refund_diff_time = data.optLong("refund_diff_time");
                XBTConfig.isNeedRefund = true;
                XBTBaseDialog.runUiAction(17);
            }
            JSONObject event = null;
            if (data.has("event"))
                event = data.optJSONObject("event");
            // Without an event object no purchase is reported, though a refund notice above has
            // already been handled.
            if (event == null)
                return;
            if (event.has("af_purchase")) {
                JSONArray purchases = event.getJSONArray("af_purchase");
                int index = 0;
                // Walks the array by index, one pass per entry, ending once index reaches its
                // length; an empty array reports nothing.
                while (true) {
                    if (index < purchases.length()) {
                        JSONObject purchase = purchases.getJSONObject(index);
                        // orderid, outOrderid, productId, orderMoney, orderCurrency, truePayMoney
                        // and truePayCurrency are required, and only gameOrderid and channelCode
                        // fall back to "". If a required field is missing, getString throws and
                        // the outer catch rethrows it. That skips this entry, every later entry
                        // and the first_purchase list.
                        String orderId = purchase.getString("orderid");
                        String gameOrderId = "";
                        if (purchase.has("gameOrderid"))
                            gameOrderId = purchase.getString("gameOrderid");
                        String outOrderId = purchase.getString("outOrderid");
                        String productId = purchase.getString("productId");
                        String orderMoney = purchase.getString("orderMoney");
                        String orderCurrency = purchase.getString("orderCurrency");
                        String truePayMoney = purchase.getString("truePayMoney");
                        String truePayCurrency = purchase.getString("truePayCurrency");
                        String channelCode = "";
                        if (purchase.has("channelCode"))
                            channelCode = purchase.getString("channelCode");
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        // The uid is looked up again for each entry; with no cached user data it
                        // is sent as "".
                        AbstractMap userData = XBTConfig.getInstance().getUserData();
                        String uid = "";
                        if (null != userData)
                            uid = userData.get("uid").toString();
                        params.put("uid", uid);
                        params.put("gameOrderId", gameOrderId);
                        params.put("platformOrderId", outOrderId);
                        // "dollar" gets the listed order amount, while "currencyAmount" and
                        // "currencyType" carry what was actually paid.
                        params.put("dollar", orderMoney);
                        params.put("currencyAmount", truePayMoney);
                        params.put("currencyType", truePayCurrency);
                        params.put("payChannel", channelCode);
                        HashMap<String, Object> extras = new HashMap<String, Object>();
                        extras.put("ext1", orderCurrency);
                        extras.put("ext2", channelCode);
                        // ext4 joins amount and currency with no separator, for example "4.99" and
                        // "USD" become "4.99USD".
                        extras.put("ext4", truePayMoney + truePayCurrency);
                        try {
                            // ext3 comes from the orderid of the data object, not of this purchase
                            // entry. Any error reading it is swallowed, so the entry is still
                            // reported.
                            if (data.has("orderid"))
                                extras.put("ext3", data.getString("orderid"));
                        } catch (Exception exception) {
                        }
                        // setPayment receives the paid amount as a string plus the params map,
                        // which setFixedAmountEvent then also receives. The AccountApi log is
                        // valued with orderMoney.
                        AnalyticsManager.getInstance().setPayment(productId, orderId, channelCode, truePayCurrency, truePayMoney + "", params);
                        AnalyticsManager.getInstance().setFixedAmountEvent(params);
                        AccountApi.sendEventLog("af_purchase", uid, orderMoney, extras);
                        index++;
                        continue;
                    }
                    break;
                }
            }
            if (event.has("first_purchase")) {
                JSONArray purchases = event.getJSONArray("first_purchase");
                int index = 0;
                while (true) {
                    if (index < purchases.length()) {
                        JSONObject purchase = purchases.getJSONObject(index);
                        // First purchases need the same required fields except orderMoney and
                        // orderCurrency; gameOrderid is not read here.
                        String orderId = purchase.getString("orderid");
                        String outOrderId = purchase.getString("outOrderid");
                        String productId = purchase.getString("productId");
                        String truePayMoney = purchase.getString("truePayMoney");
                        String truePayCurrency = purchase.getString("truePayCurrency");
                        String channelCode = "";
                        if (purchase.has("channelCode"))
                            channelCode = purchase.getString("channelCode");
                        String uid = "";
                        AbstractMap userData = XBTConfig.getInstance().getUserData();
                        if (null != userData)
                            uid = userData.get("uid").toString();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("productId", productId);
                        // productName is put as a null value; no name is read from the entry.
                        params.put("productName", null);
                        params.put("orderId", orderId);
                        params.put("payChannel", channelCode);
                        params.put("currencyType", truePayCurrency);
                        params.put("currencyAmount", truePayMoney);
                        AnalyticsManager.getInstance().setEventWithParams("first_purchase", params);
                        // This log passes channelCode, orderId and outOrderId as separate
                        // arguments rather than an extras map.
                        AccountApi.sendEventLogWithExt("first_purchase", uid, channelCode, orderId, outOrderId);
                        index++;
                        continue;
                    }
                    break;
                }
            }
            return;
        } catch (JSONException jsonException) {
            // Wrapping lets the JSONException leave callBack, whose signature declares no checked
            // exception. Events already sent before the failure stay sent.
            throw new RuntimeException(jsonException);
        }
    }
}
