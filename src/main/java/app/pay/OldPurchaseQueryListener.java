/*
 * Matches earlier Google Play purchases against the product details returned by a product query,
 * and settles each match. For every purchase, each product id it carries is compared with every
 * returned ProductDetails. A match with the configured pre-registration product id is posted to
 * the pre-registration endpoint as a signed request. Any other match goes to
 * GooglePayManager.handlePurchase as an old order. The product type of the last ordinary match is
 * carried across purchases, and after the final purchase an inapp type sets the manager's
 * processing flag.
 */
package app.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.alritor.config.XBTConfig;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import account.GooglePreRegistrationCallback;
import account.HttpPostUtil;
import app.listener.TimestampBuilder;

public final class OldPurchaseQueryListener implements ProductDetailsResponseListener {
    public final GooglePayManager payPlatform;
    public final List purchases;

    public OldPurchaseQueryListener(GooglePayManager googlePayManager, List list) {
        this.payPlatform = googlePayManager;
        this.purchases = list;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        XBTLogUtil.d("queryProductsOfPurchase\uff0conProductDetailsResponse: billingResult: " + billingResult.toString() + ", productDetailsList: " + productDetailsList);
        // Response code 0 is the Billing library's OK; any other code, or a null details list,
        // leaves every purchase untouched.
        if (billingResult.getResponseCode() == 0 && productDetailsList != null) {
            // Holds the type of the latest non-pre-registration match. It is not reset per
            // purchase, so a type found for an earlier purchase still counts at the last index.
            String productType = null;
            // Sent once per successful response, before any matching starts.
            AccountApi.sendEventLog("check_platform_old_orderid", null, "google", null);
            GooglePayManager googlePayManager = this.payPlatform;
            List list = this.purchases;
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = (Purchase) list.get(i);
                for (ProductDetails productDetails : productDetailsList) {
                    XBTLogUtil.d("bingQueryProductsOfPurchase\uff0cproductDetails: " + productDetails + ", purchase: " + purchase);
                    // A purchase can carry several product ids. Each one equal to this
                    // ProductDetails id counts as a separate match, so one pair can be processed
                    // more than once.
                    for (int i2 = 0; i2 < purchase.getProducts().size(); i2++) {
                        if (purchase.getProducts().get(i2).equals(productDetails.getProductId())) {
                            // Read from platform config again for every match instead of once per
                            // response.
                            String data = PlatformConfig.getInstance().getData("PRE_REGISTRATION_PRODUCT_ID", "");
                            if (productDetails.getProductId().equals(data)) {
                                XBTLogUtil.d("bingQueryProductsOfPurchase\uff0cpre registration productDetails: " + productDetails + ", purchase: " + purchase);
                                // uid comes from the cached user data map; a missing uid entry
                                // makes toString throw NullPointerException.
                                String obj = XBTConfig.getInstance().getUserData().get("uid").toString();
                                String str = XBTConfig.getRoleId();
                                String str2 = XBTConfig.getServerId();
                                XBTLogUtil.d("GooglePayPlatformPre, handlePurchase. uid: " + obj + " roleId: " + str + "\nserverId: " + str2);
                                String packageName = purchase.getPackageName();
                                String productId = productDetails.getProductId();
                                String purchaseToken = purchase.getPurchaseToken();
                                // Receives the server reply for this product and purchase through
                                // GooglePreRegistrationCallback.
                                GooglePreRegistrationResultHandler purchaseResultHandler = new GooglePreRegistrationResultHandler(googlePayManager, productDetails, purchase);
                                String str3 = XBTConfig.URL_BASE + XBTConfig.getUriGooglePayPre();
                                // The same timestamp string fills the time field and goes into the
                                // signature, so the two always agree.
                                String str4 = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
                                String str5 = XBTConfig.getGameId();
                                String secretKey = XBTConfig.getSecretKey();
                                JSONObject buildCommonParams = AccountApi.buildCommonParams("");
                                String partnerId = XBTConfig.getPartnerId();
                                try {
                                    buildCommonParams.put("gameId", str5);
                                    buildCommonParams.put("role_id", str);
                                    buildCommonParams.put("partner_id", partnerId);
                                    buildCommonParams.put("server_id", str2);
                                    buildCommonParams.put("package_name", packageName);
                                    buildCommonParams.put("product_id", productId);
                                    buildCommonParams.put("partner_token", purchaseToken);
                                    buildCommonParams.put("time", str4);
                                    // The signature is the MD5 of game id, role id, partner id,
                                    // server id and time, joined by the fixed separator, followed
                                    // by '@' and the secret key. Package name, product id and
                                    // token are sent but not signed.
                                    buildCommonParams.put("sign", StringUtil.MD5(str5 + "yah$" + str + "yah$" + partnerId + "yah$" + str2 + "yah$" + str4 + "@" + secretKey));
                                } catch (JSONException e) {
                                    // A JSON failure is only printed; the request is still posted
                                    // with the fields put before it.
                                    e.printStackTrace();
                                }
                                // Asynchronous; the loop goes on to the next match without waiting
                                // for the reply.
                                HttpPostUtil.post(str3, buildCommonParams, new GooglePreRegistrationCallback(purchaseResultHandler));
                            } else {
                                XBTLogUtil.d("handlePurchase start. It is old order.");
                                // true marks the purchase as an old order for handlePurchase.
                                googlePayManager.handlePurchase(purchase, productDetails, true);
                                productType = productDetails.getProductType();
                            }
                        }
                    }
                }
                // Example: with purchases A (inapp match) and B (no match), at i = 1 productType
                // is still inapp from A, so processing is set. If no ordinary match ever occurred,
                // the flag is left as it was.
                if (productType != null && i == list.size() - 1 && productType.equals("inapp")) {
                    googlePayManager.processing = true;
                }
            }
        }
    }
}
