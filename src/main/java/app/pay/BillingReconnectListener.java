/*
 * Handles the result of a reconnect attempt to Google Play Billing, which BillingStateListener
 * starts when the service drops. A successful reconnect triggers the manager's query for purchases
 * left unfinished, and any other result is ignored.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingReconnectListener implements BillingClientStateListener {

    public final GooglePayManager manager;

    public BillingReconnectListener(GooglePayManager googlePayManager) {
        this.manager = googlePayManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode;

        responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return;
        }

        //重连成功——查询有没有未消耗的订单
        manager.queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
