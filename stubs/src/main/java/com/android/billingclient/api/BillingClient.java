// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Talks to no store. Every answer comes later on the main looper. The device owns no purchase, so
// queries find none and the purchase flow reports that the user cancelled, unless a test armed one
// purchase with setTestPurchase(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Purchases owned and not yet consumed or acknowledged, shared by every client (one device). */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean testPurchase = false;
    private static int purchaseCount = 0;

    /**
     * Test-only hook: true makes the next launchBillingFlow succeed with a purchase of the asked
     * product (reported as OK to the PurchasesUpdatedListener and owned until consumed or
     * acknowledged). false disarms it and forgets every purchase made through it. Production code
     * never calls this, so the flow reports USER_CANCELED with no purchase.
     */
    public static synchronized void setTestPurchase(boolean purchase) {
        testPurchase = purchase;
        if (!purchase) {
            OWNED.clear();
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here, and build() never fails; the real builder throws when no
     * listener was set or pending purchases were not enabled.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            // The params are dropped here; nothing in this stub reads them.
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            // Does nothing here; this stub never calls onBillingServiceDisconnected, so there is
            // nothing to reconnect.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Only startConnection sets this, and the query, flow, consume and acknowledge calls never
     * check it; the real client answers them with SERVICE_DISCONNECTED before setup is done.
     */
    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED) {
                if (purchase.productType.equals(params.productType)) {
                    found.add(purchase);
                }
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every asked id gets details here; the real client leaves out ids the store does not
        // know.
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        QueryProductDetailsResult queryResult = new QueryProductDetailsResult(details);
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), queryResult));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        BillingResult answer;
        List<Purchase> purchases = null;
        boolean owned = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED) {
                owned |= purchase.getProducts().contains(details.getProductId());
            }
            if (owned) {
                answer = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (testPurchase) {
                testPurchase = false;
                purchaseCount++;
                Purchase purchase = new Purchase(
                        "GPA.test-" + details.getProductId() + "-" + purchaseCount,
                        activity.getPackageName(),
                        details.getProductId(),
                        details.getProductType(),
                        "token-" + details.getProductId() + "-" + purchaseCount,
                        params.obfuscatedAccountId);
                OWNED.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                answer = result(BillingResponseCode.OK, "");
            } else {
                answer = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow.");
            }
        }
        BillingResult flowAnswer = answer;
        List<Purchase> flowPurchases = purchases;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(flowAnswer, flowPurchases));
        return owned ? answer : result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        removeOwned(params.purchaseToken);
        mainHandler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        removeOwned(params.purchaseToken);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    private static synchronized void removeOwned(String purchaseToken) {
        OWNED.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
    }
}
