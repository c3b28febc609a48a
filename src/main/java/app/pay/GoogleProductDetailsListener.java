/*
 * Receives the Google Play product-details query for one product id and starts its purchase. When
 * the query is OK and non-empty, the matching ProductDetails is stored on GooglePayManager and the
 * first subscription offer token is taken if any. The pay parameters become pendingParam, and
 * BillingFlowLauncher is posted to the manager's activity. A failed or empty response only logs
 * its debug message.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

public final class GoogleProductDetailsListener implements ProductDetailsResponseListener {
    public final GooglePayManager payPlatform;
    public final XBTPayParam payParam;
    public final String productId;

    public GoogleProductDetailsListener(GooglePayManager googlePayManager, String productId, XBTPayParam payParam) {
        this.payPlatform = googlePayManager;
        this.productId = productId;
        this.payParam = payParam;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        XBTLogUtil.d("queryProducts\uff0conProductDetailsResponse: billingResult: " + billingResult.toString() + ", productDetailsList: " + productDetailsList);
        // A non-OK code, a null list or an empty list falls through to the debug log below. An OK
        // list with no matching id returns silently.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && productDetailsList.size() > 0) {
            for (ProductDetails productDetails : productDetailsList) {
                // Products are matched by exact id equality, and entries with other ids are
                // ignored.
                if (productDetails.getProductId().equals(this.productId)) {
                    this.payPlatform.productDetails = productDetails;
                    String offerToken = null;
                    // One-time products carry no subscription offers, so offerToken stays null for
                    // them. For subscriptions, only the first offer's token is used.
                    if (!(productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().get(0) == null)) {
                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    }
                    GooglePayManager googlePayManager = this.payPlatform;
                    XBTPayParam xBTPayParam = this.payParam;
                    XBTLogUtil.d("handlePurchase start.");
                    googlePayManager.pendingParam = xBTPayParam;
                    // The purchase flow has to be started on the UI thread
                    googlePayManager.activity.runOnUiThread(new BillingFlowLauncher(googlePayManager, productDetails, offerToken, xBTPayParam));
                }
            }
            return;
        }
        XBTLogUtil.d("onProductDetailsResponse: getDebugMessage: " + billingResult.getDebugMessage());
    }
}
