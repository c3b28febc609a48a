/*
 * Receives One Store's answer to acknowledging a subscription purchase. A pending subscription
 * refresh on the shared manager runs first: subscriptions are queried again and the cached wallet
 * is checked. A failed acknowledge reports result code 11 through the SDK result callback. A
 * successful one notifies the platform manager with the pay parameters, removes the order from the
 * local wallet cache, and logs whether the order was a replenishment.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.iap.AcknowledgeListener;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.PurchaseData;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import app.account.PlatformManager;

public final class OneStoreAcknowledgeListener implements AcknowledgeListener {
    public final boolean isReplenish;
    public final OneStorePayManager payManager;
    public final XBTPayParam payParam;
    public final PurchaseData purchaseData;

    public OneStoreAcknowledgeListener(OneStorePayManager oneStorePayManager, XBTPayParam xBTPayParam, PurchaseData purchaseData, boolean z) {
        this.payManager = oneStorePayManager;
        this.payParam = xBTPayParam;
        this.purchaseData = purchaseData;
        this.isReplenish = z;
    }

    @Override // com.gaa.sdk.iap.AcknowledgeListener
    public final void onAcknowledgeResponse(IapResult iapResult, PurchaseData purchaseData) {
        // One-shot flag on the shared manager. It is cleared before the query, so only the first
        // acknowledge or consume response after it is set triggers the refresh.
        if (this.payManager.needSubscriptionRefresh) {
            this.payManager.needSubscriptionRefresh = false;
            this.payManager.purchaseClient.queryPurchasesAsync("subscription", new OneStoreQueryListener(this.payManager, "subscription"));
            Activity activity = XBTSdk.getInstance().getActivity();
            UserDateCacheUtil.CheckOneStoreWallet(activity);
        }
        // The refresh above runs whether or not this acknowledge succeeded.
        if (!iapResult.isSuccess()) {
            XBTLogUtil.d("XBTOneStorePay:handleAcknowledgePurchase onAcknowledgeResponse failed. code: " + iapResult.getResponseCode() + ", error: " + iapResult.getMessage());
            if (this.payManager.payCallback != null) {
                iapResult.getResponseCode();
                iapResult.getMessage();
                // The response code and message are read but not passed on; the caller always gets
                // code 11 with a fixed message.
                XBTSdk.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'\u652f\u4ed8\u5931\u8d25'}"));
            }
        } else {
            XBTLogUtil.d("XBTOneStorePay:handleAcknowledgePurchase. Local confirmation consumption successful.");
            // The platform is not notified when pay parameters are null, which is the case for an
            // old order without a cached record.
            if (this.payManager.payCallback != null && !this.payManager.payCallback.equals("") && this.payParam != null) {
                PlatformManager.notifyPayResult(this.payManager.payCallback.channel, this.payParam);
            }
            // Runs on every success, with or without pay parameters, so the cached record for this
            // store order id is dropped once the store confirms.
            UserDateCacheUtil.clearOneStoreWallet(XBTSdk.getInstance().getActivity(), this.purchaseData.getOrderId());
            // isReplenish is the old-order flag given to handlePurchase; here it changes only the
            // log text.
            if (this.isReplenish) {
                XBTLogUtil.d("\u8865\u5355\u6210\u529f\uff1aproductId\uff1a" + this.purchaseData.getProductId());
            } else {
                XBTLogUtil.d("\u652f\u4ed8\u6210\u529f\uff1aproductId\uff1a" + this.purchaseData.getProductId());
            }
        }
    }
}
