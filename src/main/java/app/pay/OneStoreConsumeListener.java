/*
 * Receives One Store's answer to consuming an in-app purchase and finishes the order. A pending
 * subscription refresh on the shared manager runs first. A failed consume reports result code 11
 * through the SDK result callback. A successful one sends shipment analytics, notifies the
 * platform manager when pay parameters exist, and removes the order from the local wallet cache.
 * For a replenished order it also sends a second analytics event.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.PurchaseData;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;
import app.account.PlatformManager;

public final class OneStoreConsumeListener implements ConsumeListener {
    public final boolean isReplenish;
    public final OneStorePayManager payManager;
    public final XBTPayParam payParam;
    public final PurchaseData purchaseData;

    public OneStoreConsumeListener(OneStorePayManager oneStorePayManager, XBTPayParam xBTPayParam, PurchaseData purchaseData, boolean z) {
        this.payManager = oneStorePayManager;
        this.payParam = xBTPayParam;
        this.purchaseData = purchaseData;
        this.isReplenish = z;
    }

    @Override // com.gaa.sdk.iap.ConsumeListener
    public final void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData) {
        // Same one-shot refresh as after an acknowledge: the flag is cleared first, so only one
        // response runs the subscription query and the wallet check.
        if (this.payManager.needSubscriptionRefresh) {
            this.payManager.needSubscriptionRefresh = false;
            this.payManager.purchaseClient.queryPurchasesAsync("subscription", new OneStoreQueryListener(this.payManager, "subscription"));
            Activity activity = XBTSdk.getInstance().getActivity();
            UserDateCacheUtil.CheckOneStoreWallet(activity);
        }
        // Our own order id for the analytics events. It stays null when there are no pay
        // parameters, as for an old order without a cached record.
        String str = null;
        if (!iapResult.isSuccess()) {
            XBTLogUtil.d("XBTOneStorePay:handleConsumePurchase onConsumeResponse failed. code: " + iapResult.getResponseCode() + ", error: " + iapResult.getMessage());
            if (this.payManager.payCallback != null) {
                iapResult.getResponseCode();
                iapResult.getMessage();
                // The store's code and message are dropped; callers always see code 11 with the
                // fixed message.
                XBTSdk.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'\u652f\u4ed8\u5931\u8d25'}"));
            }
        } else {
            XBTPayParam xBTPayParam = this.payParam;
            if (xBTPayParam != null) {
                str = xBTPayParam.getOrderID();
            }
            // Sent with both our order id and the store order id before notification, so it goes
            // out even when notification is skipped.
            AccountApi.sendEventLogWithExt("shipment_success", null, "onstore", str, this.purchaseData.getOrderId());
            XBTLogUtil.d("XBTOneStorePay:handleConsumePurchase. Local confirmation consumption successful.");
            // Notification needs both a channel holder and pay parameters; otherwise only the
            // cache cleanup and logging follow.
            if (this.payManager.payCallback != null && !this.payManager.payCallback.equals("") && this.payParam != null) {
                PlatformManager.notifyPayResult(this.payManager.payCallback.channel, this.payParam);
            }
            // Cache cleanup runs on every successful consume, after notification.
            UserDateCacheUtil.clearOneStoreWallet(XBTSdk.getInstance().getActivity(), this.purchaseData.getOrderId());
            if (this.isReplenish) {
                XBTLogUtil.d("\u8865\u5355\u6210\u529f\uff1aproductId\uff1a" + this.purchaseData.getProductId());
                // isReplenish is the old-order flag from handlePurchase. Only old orders send this
                // event, using the same order ids as the shipment event.
                AccountApi.sendEventLogWithExt("replenishment_success", null, "onstore", str, this.purchaseData.getOrderId());
            } else {
                XBTLogUtil.d("\u652f\u4ed8\u6210\u529f\uff1aproductId\uff1a" + this.purchaseData.getProductId());
            }
        }
    }
}
