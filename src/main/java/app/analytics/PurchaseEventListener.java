/*
 * Request listener for setPayment that, once AppsFlyer accepts the purchase event, reports it
 * again through AccountApi with the order data and price.
 */
package app.analytics;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import account.AccountApi;

public final class PurchaseEventListener implements AppsFlyerRequestListener {
    public final String contentType;
    public final String price;
    public final HashMap params;
    public final HashMap baseParams;

    public PurchaseEventListener(HashMap baseParams, String price, String contentType, HashMap params) {
        this.baseParams = baseParams;
        this.price = price;
        this.contentType = contentType;
        this.params = params;
    }

    @Override
    public final void onError(int code, String error) {
        // Failure sends no report; it only logs the code and error.
        XBTLogUtil.d("Appsflyer, purchase event sent failed. code: " + code + ", error: " + error);
    }

    @Override
    public final void onSuccess() {
        HashMap eventValue = new HashMap();
        // Copies into a new map so the caller's map is not changed; the price then overwrites any
        // ext2 already present.
        eventValue.putAll(baseParams);
        eventValue.put("ext2", price);
        AccountApi.sendEventLog("af_purchase_result_success", null, contentType, eventValue);
        XBTLogUtil.d("Purchase event sent successfully.");
    }
}
