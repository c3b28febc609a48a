/*
 * Processes the server's verification result for a Samsung purchase. onPurchaseFinished first
 * requests the pay count, reads the order id and price from the stored receipt, and then branches
 * on the code. Codes 420 and 424 show the server message, log a failure event and consume the
 * purchase through owner.iapHelper. Code 1 reports the payment to analytics, first-purchase
 * tracking and event logs, then sends a success result. Any other code shows the message and sends
 * a failure result. Results go to the SDK result callback with the order number and receipt price.
 */
package app.pay;

import account.AccountApi;
import analytics.AnalyticsManager;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungPurchaseHandler {
    public final SamsungPayManager owner;
    public final XBTPayParam payParam;
    public final String receiptJson;
    public final String platformOrderId;
    public final String productId;
    public final String currency;
    /**
     * Constructor price, used for the analytics and first-purchase amounts.
     */
    public final String price;
    public final String purchaseToken;
    /**
     * Passed on as the consume listener's replenishment flag.
     */
    public final boolean sandboxPay;

    public SamsungPurchaseHandler(SamsungPayManager owner, XBTPayParam payParam, String receiptJson, String platformOrderId, String productId, String currency, String price, String purchaseToken, boolean sandboxPay) {
        this.owner = owner;
        this.payParam = payParam;
        this.receiptJson = receiptJson;
        this.platformOrderId = platformOrderId;
        this.productId = productId;
        this.currency = currency;
        this.price = price;
        this.purchaseToken = purchaseToken;
        this.sandboxPay = sandboxPay;
    }

    public final void onPurchaseFinished(int code, JSONObject rtnObj) {
        XBTLogUtil.d("XBTSamsungPay handlePurchase getSamsungPay finished. code is: " + code);

        AccountApi.requestPayCount(payParam.getUid(), new SamsungPayCountCallback());

        String businessOrderId = "";
        // Shadows the price field and feeds only the amount sent to the result callback; it stays
        // empty if the receipt does not parse.
        String price = "";

        try {
            // optString does not throw on missing keys, so only malformed receipt JSON reaches the
            // catch.
            JSONObject receiptObj = new JSONObject(receiptJson);
            businessOrderId = receiptObj.optString("orderid");
            price = receiptObj.optString("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //验证失败或错误
        if (code == 420 || code == 424) {
            try {
                if (rtnObj.has("msg")) {
                    String rntMsg = rtnObj.getString("msg");
                    AccountApi.showToastIfNotEmpty(rntMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AccountApi.sendEventLogWithExt("handle_purchase_response_failed", null, "samsung", payParam.getOrderID(), platformOrderId);
            // The purchase token is passed both as the item to consume and as the listener's
            // productKey, and platformOrderId becomes its extraId.
            owner.iapHelper.consumePurchasedItems(purchaseToken, new PurchaseConsumeListener(owner, payParam, purchaseToken, sandboxPay, productId, platformOrderId));
        } else if (code == 1) {
            //验证通过

            //确定支付
            JSONObject dataObj = null;

            try {
                if (rtnObj.has("data")) {
                    // optJSONObject yields null when data is not an object, so dataObj may stay
                    // null and reporting then takes the else branch below.
                    dataObj = rtnObj.optJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AccountApi.sendEventLogWithExt("handle_purchase_response", null, "samsung", payParam.getOrderID(), platformOrderId);

            //commonParam
            HashMap<String, String> commonParams = new HashMap<>();
            commonParams.put("uid", payParam.getUid());
            commonParams.put("gameOrderId", businessOrderId);
            commonParams.put("platformOrderId", platformOrderId);
            // dollar and ext2 come from payParam's price, while the analytics calls below use the
            // constructor price.
            commonParams.put("dollar", payParam.getPrice());
            //extraParam
            HashMap<String, String> extraParams = new HashMap<>();
            // extraParams copies the common fields, so the ext1 to ext3 entries added later appear
            // only in extraParams.
            extraParams.putAll(commonParams);
            //ext1
            extraParams.put("ext1", "samsung");
            //ext2
            extraParams.put("ext2", payParam.getPrice());

            try {
                if (dataObj != null && dataObj.has("orderid")) {
                    //ext3
                    extraParams.put("ext3", dataObj.getString("orderid"));
                }

                // An order the server flags with sandbox 1 is reported only when
                // XBTConfig.IS_SANDBOX_PAY is true, because the inner test's first two clauses are
                // then false; orders without the flag go to the else branch and are reported.
                if (null != dataObj && dataObj.has("sandbox") && 1 == dataObj.getInt("sandbox")) {
                    // 沙盒测试回来的单子只在沙盒支付模式下进第三方统计
                    if (!dataObj.has("sandbox") || 1 != dataObj.getInt("sandbox") || XBTConfig.IS_SANDBOX_PAY) {
                        AnalyticsManager.getInstance().setPayment(productId, businessOrderId, "samsung", currency, this.price.concat(""), commonParams);
                        // Float.parseFloat throws NumberFormatException, not JSONException, on a
                        // non-numeric price, so the catch below does not cover it.
                        FirstPayReporter.getInstance(owner.activity).sendFirstPayEvent(productId, payParam.getProductName(), businessOrderId, "samsung", currency, Float.parseFloat(this.price), payParam.getUid(), payParam.getRoleId());
                        //eventLog-付款
                        AccountApi.sendEventLog("af_purchase", payParam.getUid(), payParam.getPrice(), extraParams);
                        XBTSdk.getInstance().reportPaySuc();
                    }
                } else {
                    //eventLog-付款
                    AnalyticsManager.getInstance().setPayment(productId, businessOrderId, "samsung", currency, this.price.concat(""), commonParams);
                    FirstPayReporter.getInstance(owner.activity).sendFirstPayEvent(productId, payParam.getProductName(), businessOrderId, "samsung", currency, Float.parseFloat(this.price), payParam.getUid(), payParam.getRoleId());
                    //eventLog-付款
                    AccountApi.sendEventLog("af_purchase", payParam.getUid(), payParam.getPrice(), extraParams);
                    XBTSdk.getInstance().reportPaySuc();
                }
            } catch (JSONException e) {
                // A JSONException from reading orderid or sandbox still reports the payment here,
                // without ext3 if that read failed.
                AnalyticsManager.getInstance().setPayment(productId, businessOrderId, "samsung", currency, this.price.concat(""), commonParams);
                FirstPayReporter.getInstance(owner.activity).sendFirstPayEvent(productId, payParam.getProductName(), businessOrderId, "samsung", currency, Float.parseFloat(this.price), payParam.getUid(), payParam.getRoleId());
                //eventLog-付款
                AccountApi.sendEventLog("af_purchase", payParam.getUid(), payParam.getPrice(), extraParams);
                XBTSdk.getInstance().reportPaySuc();
            }

            JSONObject paySucObj = new JSONObject();

            try {
                //userData
                if (XBTSdk.getInstance().getUserData() != null) {
                    // uid and account are added only when user data exists, while orderNo and
                    // amount are put in either case.
                    paySucObj.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    paySucObj.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }
                //data
                paySucObj.put("orderNo", businessOrderId);
                // The receipt price local, not the field, is sent as amount, and the result goes
                // to the SDK callback with code 9.
                paySucObj.put("amount", price);

                // 回调支付结果
                XBTSdk.getInstance().getResultCallback().onResult(9, paySucObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 其他失败
            try {
                //msg
                if (rtnObj.has("msg")) {
                    String rntMsg = rtnObj.getString("msg");
                    AccountApi.showToastIfNotEmpty(rntMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The 420/424 branch sends nothing to the result callback; only this branch reports
            // the failure, with code 11.
            JSONObject payFailObj = new JSONObject();

            try {
                //userData
                if (XBTSdk.getInstance().getUserData() != null) {
                    payFailObj.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    payFailObj.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }

                //data
                payFailObj.put("orderNo", businessOrderId);
                payFailObj.put("amount", price);

                // 回调支付结果
                XBTSdk.getInstance().getResultCallback().onResult(11, payFailObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
