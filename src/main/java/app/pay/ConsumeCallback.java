/*
 * Handles Google Play's answer to consuming a one-time purchase. It logs a shipment_success event
 * with the SDK order ID (null when there are no pay parameters) and the store order ID. If the
 * manager is marked as processing, it clears that flag and starts a subscription purchase query
 * through SubsQueryListener. Only then does it read the consume result: a failure is logged and
 * ends the call, while success notifies PlatformManager and, for a replenished order, sends a
 * replenishment_success event.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import app.account.PlatformManager;
import account.AccountApi;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

/**
 * 谷歌消耗商品的回调
 */
public final class ConsumeCallback implements ConsumeResponseListener{

    public final GooglePayManager manager;
    public final XBTPayParam payParam;
    public final Purchase purchase;
    public final ProductDetails productDetails;
    public final boolean replenish; //是否是补单

    public ConsumeCallback(GooglePayManager googlePayManager, XBTPayParam payParam, Purchase purchase, ProductDetails productDetails, boolean replenish) {
        this.manager = googlePayManager;
        this.payParam = payParam;
        this.purchase = purchase;
        this.productDetails = productDetails;
        this.replenish = replenish;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        XBTLogUtil.d("GooglePay handlePurchase getGooglePay finished. onConsumeResponse. ");
        String xbt2OrderId = null, platformOrderId;
        if (payParam != null) {
            xbt2OrderId = payParam.getOrderID();
        }
        platformOrderId = purchase.getOrderId();
        AccountApi.sendEventLogWithExt("shipment_success", null, "google",
                xbt2OrderId, platformOrderId);

        // Clearing processing first means the subscription follow-up runs once per time the flag
        // is set, and it runs whether or not this consume succeeded.
        if (manager.processing) {
            manager.processing = false;
            // The query is skipped when the client is missing or not ready, and nothing here
            // retries it.
            if (manager.billingClient != null && manager.billingClient.isReady()) {
                QueryPurchasesParams subParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                manager.billingClient.queryPurchasesAsync(subParams, new SubsQueryListener(manager));
            }
        }
        // 消耗商品的结果
        int responseCode = billingResult.getResponseCode();
        // On failure the call returns after logging, and no result is sent to the SDK callback.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            XBTLogUtil.d("handleInappPurchase onAcknowledgePurchaseResponse failed. code: "
                    + responseCode + ", error: " + billingResult.getDebugMessage());
            return;
        }
        //应用内商品本地回调 - 本地确认消耗成功之后的回调
        XBTLogUtil.d("handleInappPurchase. Local confirmation consumption successful.");
        // Notification needs both a callback and pay parameters, so a replenished order without
        // pay parameters is consumed but not reported.
        if (manager.callback != null && !manager.callback.equals("") && payParam != null) {
            PlatformManager.notifyPayResult(manager.callback.controller, payParam);
        }

        String productName;
        if (productDetails != null) {
            productName = productDetails.getTitle();
        } else {
            productName = purchase.getOrderId();
        }
        if (replenish) {
            XBTLogUtil.d("补单成功：productId：" + productDetails.getProductId());
            //补单统计
            AccountApi.sendEventLogWithExt(
                    "replenishment_success",
                    null,
                    "google",
                    xbt2OrderId,
                    platformOrderId);
        } else {
            XBTLogUtil.d("支付成功：productId：" + productDetails.getProductId());
        }
    }
}
