/*
 * Receives the outcome of the Google Play Billing connection. On OK it marks the manager
 * connected. When the service drops, it starts a new connection whose result goes to
 * BillingReconnectListener, which then looks for unfinished purchases.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.alritor.utils.XBTLogUtil;

/**
 * 这里是谷歌支付初始化的回调
 */
public final class BillingStateListener implements BillingClientStateListener {

    public final GooglePayManager manager;

    public BillingStateListener(GooglePayManager googlePayManager) {
        this.manager = googlePayManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode;

        responseCode = billingResult.getResponseCode();
        // A failed setup leaves connected as it was; no path in this listener clears the flag.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return;
        }

        // The BillingClient is ready.
        manager.connected = true;
    }

    /*
     * 连接中断时的回调方法，重新连接。
     * */
    @Override
    public void onBillingServiceDisconnected() {
        XBTLogUtil.d("onBillingServiceDisconnected");
        if (manager.billingClient != null) {
            manager.billingClient.startConnection(new BillingReconnectListener(manager));
        }

    }

}
