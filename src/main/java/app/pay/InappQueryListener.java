/*
 * Handles a Google Play query for one-time purchases. A successful non-empty result is passed to
 * GooglePayManager.queryProductDetails as INAPP to look up details for those orders. A successful
 * empty result moves on to a subscription query through SubsQueryListener when the client is
 * ready. A failed query ends the chain here and queries no subscriptions.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

public final class InappQueryListener implements PurchasesResponseListener {

    public final GooglePayManager manager;

    public InappQueryListener(GooglePayManager googlePayManager) {
        this.manager = googlePayManager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        XBTLogUtil.d("onQueryPurchasesResponse:ProductType.INAPP, billingResult: " + billingResult.toString() +
                ", billingResult.getResponseCode(): " + billingResult.getResponseCode() + ", List<purchase>: " + list);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            //查询订单对应的商品详情
            GooglePayManager.queryProductDetails(manager, list, BillingClient.ProductType.INAPP);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && (list == null || list.size() <= 0)) {
            //查询订阅商品是否存在未消耗的订单
            if (manager.billingClient != null && manager.billingClient.isReady()) {
                QueryPurchasesParams subParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();
                // Only an empty one-time result leads here; a non-empty one leaves subscriptions
                // unqueried by this listener.
                manager.billingClient.queryPurchasesAsync(subParams, new SubsQueryListener(manager));
            }
        }


    }
}
