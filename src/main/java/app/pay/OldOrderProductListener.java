/*
 * Matches product details from a OneStore query with the purchases that query found, so old orders
 * can be delivered. After a check_platform_old_orderid event, each purchase is compared against
 * each detail by product ID, and each match goes to handlePurchase with replenish true. If the
 * final purchase's last match was a one-time product, the manager's needSubscriptionRefresh flag
 * is set.
 */
package app.pay;

import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.PurchaseData;
import com.alritor.utils.XBTLogUtil;
import account.AccountApi;

import java.util.List;

public final class OldOrderProductListener implements ProductDetailsListener {

    public final OneStorePayManager platform;
    /**
     * A raw list of PurchaseData from the query; elements are cast when read.
     */
    public final List purchases;

    public OldOrderProductListener(OneStorePayManager payManager, List purchases) {
        this.platform = payManager;
        this.purchases = purchases;
    }

    @Override
    public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> list) {
        if (!iapResult.isFailure() && list != null) {
            String productType = null;
            AccountApi.sendEventLogWithExt(
                    "check_platform_old_orderid",
                    null,
                    "onestore",
                    null,
                    null);
            //获取到商品并进行下一步发放 - query 查询到的商品
            for (int i = 0; i < purchases.size(); i++) {
                PurchaseData purchase = (PurchaseData) purchases.get(i);
                for (ProductDetail productDetail : list) {
                    if (!purchase.getProductId().equals(productDetail.getProductId())) {
                        continue;
                    }
                    productType = productDetail.getType();
                    XBTLogUtil.d("oneStorePlatform:bingQueryProductsOfPurchase, productDetails: " + productDetail);
                    platform.handlePurchase(purchase, productType, productDetail, true);
                }
                // 最后一个订单是一次性商品时，标记需要查询订阅商品
                if (i == purchases.size() - 1 && "inapp".equals(productType)) {
                    platform.needSubscriptionRefresh = true;
                }
            }
        }
    }
}
