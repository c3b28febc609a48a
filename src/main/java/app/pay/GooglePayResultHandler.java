/*
 * Finishes a Google Play purchase after the backend answers the delivery report.
 * handleGooglePayResult always requests the user's pay count, then branches on the status code.
 * Status 1 counts as delivered: the purchase is consumed (inapp) or acknowledged, purchase events
 * are reported behind a sandbox gate, and the game callback receives 9. Codes 420 and 424 show the
 * server message, log a failure event and still consume or acknowledge. Any other code shows the
 * message and sends 11 without touching the purchase.
 */
package app.pay;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;

public class GooglePayResultHandler {
    public final GooglePayManager payHelper;
    public final XBTPayParam payParam;
    public final Purchase purchase;
    public final ProductDetails productDetails;
    /**
     * Not read here; it is only handed on to ConsumeCallback and AcknowledgeCallback.
     */
    public final boolean isSubscription;
    /**
     * Local-currency amount of the purchase, reported on its own and joined with currencyType into
     * ext4.
     */
    public final float currencyAmount;
    public final String currencyType;

    /**
     * 构造函数
     * 构造函数，接收支付相关的所有依赖参数
     *
     * @param payHelper       GooglePayManager 实例，用于处理支付后续逻辑
     * @param payParam        支付请求参数对象
     * @param purchase        用户购买信息对象
     * @param productDetails  商品详情对象
     * @param isSubscription  传给消耗/确认回调的标志
     * @param currencyAmount  支付金额
     * @param currencyType    支付货币类型，如 "USD"
     */
    public GooglePayResultHandler(GooglePayManager payHelper,
                                  XBTPayParam payParam,
                                  Purchase purchase,
                                  ProductDetails productDetails,
                                  boolean isSubscription,
                                  float currencyAmount,
                                  String currencyType) {
        this.payHelper = payHelper;
        this.payParam = payParam;
        this.purchase = purchase;
        this.productDetails = productDetails;
        this.isSubscription = isSubscription;
        this.currencyAmount = currencyAmount;
        this.currencyType = currencyType;
    }

    /**
     * 处理上报发货接口返回结果
     *
     * @param statusCode 接口返回状态码
     * @param data       接口返回数据
     */
    public void handleGooglePayResult(int statusCode, JSONObject data) {

        XBTLogUtil.d("GooglePay handlePurchase getGooglePay finished. code is: " + statusCode + " ,result: " + data);

        // Sent before the status check, so the pay count is refreshed whether delivery succeeded
        // or failed.
        AccountApi.requestPayCount(payParam.getUid(), new GooglePayCountCallback());

        if (statusCode == 1) {
            JSONObject obj = null;
            try {
                // obj stays null when the response has no data object; then ext3 is left out and
                // the order is treated as non-sandbox below.
                if (data.has("data")) {
                    obj = data.optJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AccountApi.sendEventLogWithExt("handle_purchase_response", null, "google", payParam.getOrderID(), purchase.getOrderId());

            // Consumable products are consumed so they can be bought again, and every other type
            // is acknowledged instead; ConsumeCallback or AcknowledgeCallback carries the rest of
            // the flow.
            if (productDetails.getProductType().equals("inapp")) {
                // 异步消耗方法
                BillingClient billingClient = payHelper.billingClient;
                // If the client is missing or not ready, the purchase is left as is with no retry
                // here, and the reporting below still runs.
                if (billingClient != null && billingClient.isReady()) {
                    XBTLogUtil.d("handleInappPurchase：isAcknowledged：" + purchase.isAcknowledged());
                    if (!purchase.isAcknowledged()) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        ConsumeCallback consumeListener =
                                new ConsumeCallback(payHelper, payParam, purchase, productDetails, isSubscription);
                        payHelper.billingClient.consumeAsync(consumeParams, consumeListener);
                    }
                }
            } else {
                // 非消耗品需要确认购买
                BillingClient billingClient = payHelper.billingClient;
                // Only a purchase in state 1 that is not yet acknowledged gets acknowledged, so
                // one that was already acknowledged is not sent again.
                if (billingClient != null && billingClient.isReady() && purchase.getPurchaseState() == 1
                        && !purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    AcknowledgeCallback acknowledgeListener =
                            new AcknowledgeCallback(payHelper, payParam, purchase, productDetails, isSubscription);
                    payHelper.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                }
            }

            // 上报 payssjfljson. ext1: 价格, ext2: 支付渠道, ext3: 后台订单号, ext4: 金额+币种
            HashMap<String, String> reportData = new HashMap<>();
            // reportData carries the named fields and payssjfljson the extN fields; both go to
            // reportPurchaseEvents together.
            reportData.put("uid", payParam.getUid());
            reportData.put("gameOrderId", payParam.getOrderID());
            reportData.put("platformOrderId", purchase.getOrderId());
            reportData.put("dollar", payParam.getPrice());
            reportData.put("currencyAmount", String.valueOf(currencyAmount)); // 币种金额
            reportData.put("currencyType", currencyType); // 币种类型
            reportData.put("payChannel", "google"); // 支付渠道


            HashMap<String, String> payssjfljson = new HashMap<>();
            payssjfljson.put("ext1", payParam.getPrice());
            payssjfljson.put("ext2", "google");
            // String concatenation of the float and the code, e.g. 4.99f and "USD" give "4.99USD".
            payssjfljson.put("ext4", currencyAmount + currencyType); // 金额+币种类型

            try {
                // ext3 is set only when the backend returned an orderid; otherwise the map has no
                // ext3 key.
                if (obj != null && obj.has("orderid")) {
                    String backserveorderid = obj.getString("orderid");
                    payssjfljson.put("ext3", backserveorderid); // 后台订单号
                }
                // 沙盒订单仅在开启 IS_SANDBOX_PAY 时上报
                if (obj != null && obj.has("sandbox") && obj.getInt("sandbox") == 1) {
                    if (obj.has("sandbox") && obj.getInt("sandbox") == 1) {
                        if (XBTConfig.IS_SANDBOX_PAY) {
                            payHelper.reportPurchaseEvents(productDetails, payParam, currencyType, currencyAmount, reportData, payssjfljson);
                        }
                    }
                } else { // 非沙盒订单，或未返回 sandbox 字段时上报
                    payHelper.reportPurchaseEvents(productDetails, payParam, currencyType, currencyAmount, reportData, payssjfljson);
                }
            } catch (JSONException e) {
                // A JSONException, such as a sandbox value that is not a number, still leads to
                // reporting, so a malformed field does not block the events.
                payHelper.reportPurchaseEvents(productDetails, payParam, currencyType, currencyAmount, reportData, payssjfljson);
                e.printStackTrace();
            }
            // Called after the sandbox decision, including when event reporting was skipped.
            XBTSdk.getInstance().reportPaySuc();
            // 上报支付成功给游戏功能 返回 9
            JSONObject obj1 = new JSONObject();
            try {
                // Without user data the game result omits uid and account but still carries
                // orderNo and amount.
                if (XBTSdk.getInstance().getUserData() != null) {
                    obj1.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    obj1.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }
                obj1.put("orderNo", payParam.getOrderID());
                obj1.put("amount", payParam.getPrice());
                // Code 9 goes to the game on this success path; if building obj1 throws a
                // JSONException, this callback is not made.
                XBTSdk.getInstance().getResultCallback().onResult(9, obj1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //上报失败的方法
            if (statusCode != 420 && statusCode != 424) {
                // For any status other than 1, 420 and 424, the purchase is neither consumed nor
                // acknowledged here; only the server msg is shown and the game is told of the
                // failure.
                try {
                    if (data.has("msg")) {
                        String errorMsg = data.getString("msg");
                        AccountApi.showToastIfNotEmpty(errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // obj2 is built the same way as obj1 but is delivered to the callback with code
                // 11.
                JSONObject obj2 = new JSONObject();
                try {
                    if (XBTSdk.getInstance().getUserData() != null) {
                        obj2.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                        obj2.put("account", XBTSdk.getInstance().getUserData().getPassport());
                    }
                    obj2.put("orderNo", payParam.getOrderID());
                    obj2.put("amount", payParam.getPrice());
                    // 上报支付失败广播给游戏功能
                    XBTSdk.getInstance().getResultCallback().onResult(11, obj2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 420 and 424 are handled as a failed delivery that still closes out the purchase
                // with Google Play, unlike the branch above.
                try {
                    if (data.has("msg")) {
                        String errorMsg = data.getString("msg");
                        AccountApi.showToastIfNotEmpty(errorMsg);
                        XBTLogUtil.d("GooglePay handlePurchase getGooglePay finished. " + "msg. ");
                    }
                } catch (Exception e) {
                    XBTLogUtil.d("GooglePay handlePurchase getGooglePay finished. " + "Exception. ");
                    e.printStackTrace();
                }

                // Logged after the toast attempt and before consuming, keyed by the game order id
                // and the Google order id.
                AccountApi.sendEventLogWithExt("handle_purchase_response_failed", null, "google", payParam.getOrderID(), purchase.getOrderId());

                // Same consume-or-acknowledge choice and readiness checks as the success branch.
                if (productDetails.getProductType().equals("inapp")) {
                    BillingClient billingClient = payHelper.billingClient;
                    if (billingClient != null && billingClient.isReady()) {
                        XBTLogUtil.d("handleInappPurchase：isAcknowledged：" + purchase.isAcknowledged());
                        if (!purchase.isAcknowledged()) {
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build();
                            ConsumeCallback consumeListener =
                                    new ConsumeCallback(payHelper, payParam, purchase, productDetails, isSubscription);
                            payHelper.billingClient.consumeAsync(consumeParams, consumeListener);
                        }
                    }
                } else {
                    BillingClient billingClient = payHelper.billingClient;
                    if (billingClient != null && billingClient.isReady() && purchase.getPurchaseState() == 1
                            && !purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        AcknowledgeCallback acknowledgeListener =
                                new AcknowledgeCallback(payHelper, payParam, purchase, productDetails, isSubscription);
                        payHelper.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                    }
                }
            }
        }
    }
}
