package app.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

public final class SubscriptionQueryListener implements ProductDetailsResponseListener {
    public final GooglePayManager payPlatform;
    public final XBTPayParam payParam;
    public final String productId;

    public SubscriptionQueryListener(GooglePayManager googlePayManager, String str, XBTPayParam xBTPayParam) {
        this.payPlatform = googlePayManager;
        this.productId = str;
        this.payParam = xBTPayParam;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        XBTLogUtil.d("queryProducts\uff0conProductDetailsResponse: billingResult: " + billingResult.toString() + ", productDetailsList: " + productDetailsList);
        if (billingResult.getResponseCode() == 0 && productDetailsList != null && productDetailsList.size() > 0) {
            for (ProductDetails productDetails : productDetailsList) {
                if (productDetails.getProductId().equals(this.productId)) {
                    this.payPlatform.productDetails = productDetails;
                    String str = null;
                    if (!(productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().get(0) == null)) {
                        str = ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getOfferToken();
                    }
                    GooglePayManager googlePayManager = this.payPlatform;
                    XBTPayParam xBTPayParam = this.payParam;
                    XBTLogUtil.d("handlePurchase start.");
                    googlePayManager.pendingParam = xBTPayParam;
                    // The purchase flow has to be started on the UI thread
                    googlePayManager.activity.runOnUiThread(new BillingFlowLauncher(googlePayManager, productDetails, str, xBTPayParam));
                }
            }
            return;
        }
        XBTLogUtil.d("onProductDetailsResponse: getDebugMessage: " + billingResult.getDebugMessage());
    }
}
