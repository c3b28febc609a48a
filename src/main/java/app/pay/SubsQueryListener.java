/*
 * Handles a Google Play query for subscription purchases, reached after the one-time purchase
 * query or after a consume. A successful non-empty list goes to
 * GooglePayManager.queryProductDetails as SUBS to look up details for those orders.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

public final class SubsQueryListener implements PurchasesResponseListener {

    public final GooglePayManager manager;

    public SubsQueryListener(GooglePayManager googlePayManager) {
        this.manager = googlePayManager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        XBTLogUtil.d("onQueryPurchasesResponse:ProductType.SUBS, billingResult: " + billingResult.toString() 
                + ", List<purchase>: " + list);
        // Failures and empty lists end here without a result, and nothing chains onward.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
            //查询订单对应的商品详情
            GooglePayManager.queryProductDetails(manager, list, BillingClient.ProductType.SUBS);
        }
    }
}
