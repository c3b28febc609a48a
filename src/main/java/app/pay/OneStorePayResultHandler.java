/*
 * Turns the server's answer about one OneStore purchase into game callbacks, platform calls and
 * analytics. One instance is built per purchase and holds everything handlePurchase needs; orderId
 * holds the game's order as JSON text, not a bare id. handlePurchase always requests the pay count
 * first and then branches on code: 1 is success, anything else is failure. On success it starts
 * the consume or acknowledge call through manager.purchaseClient without waiting for it, sends
 * analytics unless the sandbox rule skips them, and finally returns result 9 to the game.
 */
package app.pay;

import com.gaa.sdk.iap.AcknowledgeParams;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.PurchaseData;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import analytics.AnalyticsManager;

/**
 * Handles the server's verdict on a OneStore purchase: it reports failure or success to the game
 * and, on success, consumes or acknowledges the purchase and sends analytics.
 */
public final class OneStorePayResultHandler {

    /**
     * Supplies purchaseClient for the consume or acknowledge call and activity for
     * FirstPayReporter.
     */
    public final OneStorePayManager manager;
    public final XBTPayParam param;
    /**
     * JSON text carrying "orderid" and "price"; it is parsed again on each handlePurchase call.
     */
    public final String orderId;
    /**
     * Decides the platform call on success. It must be non-null there, because equals is called on
     * it outside any try.
     */
    public final String productType;
    /**
     * Only passed on to the consume and acknowledge listeners; the sandbox rule below reads the
     * server's data, not this field.
     */
    public final boolean sandbox;
    public final String extra;
    /**
     * Sent to analytics as text and to FirstPayReporter, while "dollar" and "ext2" take
     * param.getPrice() instead.
     */
    public final float price;
    /**
     * Must be non-null on success and for codes 420 and 424, where its getters are called outside
     * any try.
     */
    public final PurchaseData purchaseData;

    public OneStorePayResultHandler(OneStorePayManager manager, XBTPayParam param, String orderId,
                              PurchaseData purchaseData, String productType, boolean sandbox,
                              String extra, float price) {
        this.manager = manager;
        this.param = param;
        this.orderId = orderId;
        this.purchaseData = purchaseData;
        this.productType = productType;
        this.sandbox = sandbox;
        this.extra = extra;
        this.price = price;
    }

    /**
     * A null response does not throw, because every read of it sits in a try that catches
     * Exception: no message is shown, and on success dataObject stays null.
     */
    public final void handlePurchase(int code, JSONObject response) {
        XBTLogUtil.d("OneStorePay handlePurchase getOneStorePay finished. code is: " + code);
        
        String uid = param.getUid();
        // Issued before the code is checked, so it runs for failures as well as successes.
        AccountApi.requestPayCount(uid, new OneStorePayCountCallback());

        String gameOrderId = "";
        String amount = "";
        // orderId holds JSON with "orderid" and "price"; if it does not parse, both values stay
        // empty and are still sent on.
        try {
            // Example: {"orderid":"G100","price":"4.99"} gives gameOrderId "G100" and amount
            // "4.99"; valid JSON without those keys gives "" from optString and throws nothing.
            JSONObject orderJson = new JSONObject(orderId);
            gameOrderId = orderJson.optString("orderid");
            amount = orderJson.optString("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (code != 1) {
            // Codes 420 and 424 only show the message and log an event; they never call the game's
            // result callback, unlike other failures, which report result 11.
            if (code != 420 && code != 424) {
                try {
                    if (response.has("msg")) {
                        AccountApi.showToastIfNotEmpty(response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject data = new JSONObject();
                try {
                    // uid and account are added only when user data exists; orderNo and amount are
                    // always sent.
                    if (XBTSdk.getInstance().getUserData() != null) {
                        data.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                        data.put("account", XBTSdk.getInstance().getUserData().getPassport());
                    }
                    data.put("orderNo", gameOrderId);
                    data.put("amount", amount);
                    // The failure payload has the same shape as the success payload sent with
                    // result 9.
                    XBTSdk.getInstance().getResultCallback().onResult(11, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (response.has("msg")) {
                        AccountApi.showToastIfNotEmpty(response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs both ids: the SDK order from param and the platform order from
                // purchaseData.
                AccountApi.sendEventLogWithExt("handle_purchase_response_failed", null, "onestore", param.getOrderID(), purchaseData.getOrderId());
            }
        } else {
            JSONObject dataObject = null;
            try {
                if (response.has("data")) {
                    // optJSONObject returns null when "data" is not an object, and a null
                    // dataObject later counts as a non-sandbox purchase.
                    dataObject = response.optJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AccountApi.sendEventLogWithExt("handle_purchase_response", null, "onestore", param.getOrderID(), purchaseData.getOrderId());
            
            // Only "inapp" is consumed and only "subscription" is acknowledged; any other type
            // gets neither call.
            if (productType.equals("inapp")) {
                // Consume and acknowledge complete later; the analytics and success callback below
                // run at once, not after the listener answers.
                ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseData(purchaseData)
                        .build();
                manager.purchaseClient.consumeAsync(consumeParams, new OneStoreConsumeListener(manager, param, purchaseData, sandbox));
            } else if (productType.equals("subscription")) {
                AcknowledgeParams ackParams = AcknowledgeParams.newBuilder()
                        .setPurchaseData(purchaseData)
                        .build();
                manager.purchaseClient.acknowledgeAsync(ackParams, new OneStoreAcknowledgeListener(manager, param, purchaseData, sandbox));
            }

            HashMap eventData1 = new HashMap();
            eventData1.put("uid", param.getUid());
            eventData1.put("gameOrderId", gameOrderId);
            eventData1.put("platformOrderId", purchaseData.getOrderId());
            eventData1.put("dollar", param.getPrice());

            HashMap fbEventData = new HashMap();
            // Copied before the ext keys are added, so eventData1 never carries ext1 to ext3.
            fbEventData.putAll(eventData1);
            fbEventData.put("ext1", "onestore");
            fbEventData.put("ext2", param.getPrice());

            try {
                // ext3 is the server's order id and is present only when data carries "orderid".
                if (dataObject != null && dataObject.has("orderid")) {
                    fbEventData.put("ext3", dataObject.getString("orderid"));
                }

                // Sandbox purchases are only reported when sandbox payments are enabled
                if (dataObject == null || !dataObject.has("sandbox") || dataObject.getInt("sandbox") != 1
                        || dataObject.has("sandbox") && dataObject.getInt("sandbox") == 1 && XBTConfig.IS_SANDBOX_PAY) {
                    // Trace: no data, no "sandbox" key or sandbox 0 all report; sandbox 1 reports
                    // only when XBTConfig.IS_SANDBOX_PAY is true. A non-numeric sandbox makes
                    // getInt throw and lands in the catch below. price + "" turns 4.99f into
                    // "4.99".
                    AnalyticsManager.getInstance().setPayment(purchaseData.getProductId(), gameOrderId, "oneStore", extra, price + "", eventData1);
                    AnalyticsManager.getInstance().setFixedAmountEvent(eventData1);
                    FirstPayReporter.getInstance(manager.activity).sendFirstPayEvent(purchaseData.getProductId(), param.getProductName(), gameOrderId, "oneStore", extra, price, param.getUid(), param.getRoleId());
                    AccountApi.sendEventLog("af_purchase", param.getUid(), param.getPrice(), fbEventData);
                }
            } catch (JSONException e) {
                // A JSON error while reading the data still sends the same reports, so a malformed
                // sandbox field counts as a real payment.
                AnalyticsManager.getInstance().setPayment(purchaseData.getProductId(), gameOrderId, "oneStore", extra, price + "", eventData1);
                AnalyticsManager.getInstance().setFixedAmountEvent(eventData1);
                FirstPayReporter.getInstance(manager.activity).sendFirstPayEvent(purchaseData.getProductId(), param.getProductName(), gameOrderId, "oneStore", extra, price, param.getUid(), param.getRoleId());
                AccountApi.sendEventLog("af_purchase", param.getUid(), param.getPrice(), fbEventData);
                e.printStackTrace();
            }

            // Runs whatever the sandbox check decided, so a skipped sandbox purchase still reaches
            // the game as success.
            XBTSdk.getInstance().reportPaySuc();
            JSONObject callbackData = new JSONObject();
            try {
                if (XBTSdk.getInstance().getUserData() != null) {
                    callbackData.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    callbackData.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }
                callbackData.put("orderNo", gameOrderId);
                callbackData.put("amount", amount);
                XBTSdk.getInstance().getResultCallback().onResult(9, callbackData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
