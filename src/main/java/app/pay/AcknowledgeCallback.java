/*
 * Receives Google Play's answer to a purchase acknowledgement and turns it into SDK results. It
 * first logs a shipment_success event carrying the SDK order ID and the store order ID, then
 * checks the response code. On failure it reports result 11 with a payment-failed message if the
 * manager has a callback. On success it notifies PlatformManager with the pay parameters. The
 * replenish flag only changes which success line is logged, telling a recovered order apart from a
 * fresh payment.
 */
package app.pay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;
import app.account.PlatformManager;
import account.AccountApi;

/**
 * 谷歌确认商品的回调
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {

    public final GooglePayManager manager;
    public final XBTPayParam payParam;
    public final Purchase purchase;
    public final ProductDetails productDetails;
    /**
     * True when the purchase came from a query for unfinished orders rather than from a live
     * purchase flow.
     */
    public final boolean replenish; //是否是补单

    public AcknowledgeCallback(GooglePayManager googlePayManager, XBTPayParam payParam, Purchase purchase, ProductDetails productDetails, boolean replenish) {
        this.manager = googlePayManager;
        this.payParam = payParam;
        this.purchase = purchase;
        this.productDetails = productDetails;
        this.replenish = replenish;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int responseCode;
        // The event is sent before the response code is read, so it is logged for failed
        // acknowledgements too.
        AccountApi.sendEventLogWithExt(
                "shipment_success",
                null,
                "google",
                payParam.getOrderID(),
                purchase.getOrderId());

        responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            XBTLogUtil.d("handleSubsPurchase onAcknowledgePurchaseResponse failed. code: "
                    + responseCode + ", error: " + billingResult.getDebugMessage());
            // The failure result goes through the SDK-wide result callback; manager.callback only
            // decides whether it is sent.
            if (manager.callback != null) {
                // 支付失败
                XBTSdk.getInstance().getResultCallback().onResult(
                        11,
                        StringUtil.toJSON("{msg:'支付失败'}"));
            }
            return;
        }
        //订阅商品本地回调 - 本地确认成功之后的回调
        XBTLogUtil.d("handleSubsPurchase. Local confirmation consumption successful.");
        if (manager.callback != null) {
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
        } else {
            XBTLogUtil.d("支付成功：productId：" + productDetails.getProductId());
        }
    }

}
