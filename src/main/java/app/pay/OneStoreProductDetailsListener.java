/*
 * Starts a OneStore purchase once the requested product's details arrive. A failed query reports
 * result 11 with a payment-failed message when the manager has a pay callback. Otherwise each
 * detail whose product ID equals the requested one is added to pendingPurchases, where
 * OneStorePurchaseListener later matches the completed purchase, and a purchase flow is launched.
 * One-time items carry the SDK order ID as developer payload, quantity 1, the store title and the
 * game user ID. Subscriptions carry the order ID, the caller's product name and the manager's
 * proration mode.
 */
package app.pay;

import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

public final class OneStoreProductDetailsListener implements ProductDetailsListener {

    public final OneStorePayManager platform;
    public final String productId;
    public final XBTPayParam payParam;

    public OneStoreProductDetailsListener(OneStorePayManager payManager, String productId, XBTPayParam payParam) {
        this.platform = payManager;
        this.productId = productId;
        this.payParam = payParam;
    }

    @Override
    public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> list) {
        XBTLogUtil.d("queryProducts, onProductDetailsResponse finished. iapResult: "
                + iapResult.isFailure() + ", ProductDetails: " + list);
        // A failure ends the call without touching pendingPurchases.
        if (iapResult.isFailure()) {
            if (platform.payCallback != null) {
                //错误提示
                XBTSdk.getInstance().getResultCallback().onResult(
                        11,
                        StringUtil.toJSON("{msg:'支付失败'}"));
            }
        } else {
            // A successful result with no matching detail launches nothing and reports nothing.
            for (ProductDetail productDetail : list) {
                if (!productDetail.getProductId().equals(productId)) {
                    continue;
                }
                // 查询到该商品ID，商品可以被购买。将商品保存到列表中，待购买的商品将通过onPurchasesUpdated返回
                platform.pendingPurchases.add(productDetail);
                if (productDetail.getType().equals("inapp")) {
                    PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.newBuilder()
                            .setProductId(productDetail.getProductId())
                            .setProductType("inapp")
                            .setDeveloperPayload(this.payParam.getOrderID())
                            .setQuantity(1)
                            .setProductName(productDetail.getTitle())
                            .setGameUserId(this.payParam.getUid())
                            .setPromotionApplicable(false)
                            .build();
                    //开始支付
                    platform.purchaseClient.launchPurchaseFlow(this.platform.activity, purchaseFlowParams);
                    // Price is logged in currency units as micros divided by one million; for
                    // example, 1990000 micros gives 1.99.
                    XBTLogUtil.d("oneStoreINAPPPay, price_amount_micros:" + Long.valueOf(productDetail.getPriceAmountMicros()) / 1e6f
                            + ", currency_code:" + productDetail.getPriceCurrencyCode());
                } else if (productDetail.getType().equals("subscription")) {
                    // With no old token, this is a fresh subscription, not a switch from an existing one.
                    PurchaseFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = PurchaseFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setProrationMode(platform.prorationMode)
                            .setOldPurchaseToken(null)
                            .build();

                    PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.newBuilder()
                            .setProductId(productDetail.getProductId())
                            .setProductType(productDetail.getType())
                            .setProductName(payParam.getProductName())
                            .setDeveloperPayload(this.payParam.getOrderID())
                            .setSubscriptionUpdateParams(subscriptionUpdateParams)
                            .build();

                    // Unlike the one-time flow, the subscription flow sets no quantity, store
                    // title or game user ID.
                    platform.purchaseClient.launchPurchaseFlow(this.platform.activity, purchaseFlowParams);
                }
            }
        }
    }
}
