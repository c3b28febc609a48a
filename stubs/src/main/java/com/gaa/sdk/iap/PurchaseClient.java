// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// Every answer goes to its listener later, posted on the main looper:
// - startConnection: onSetupFinished with RESULT_OK.
// - queryPurchasesAsync: RESULT_OK and no purchases.
// - queryProductDetailsAsync: RESULT_OK and one detail per asked id (that id, the asked type, title = the id,
//   price 1,000 KRW = "1000000000" micros).
// - launchPurchaseFlow: nothing is paid. The builder's PurchasesUpdatedListener gets RESULT_USER_CANCELED and
//   no purchases, unless a test called setTestPurchase(true) first: then that one flow goes through and the
//   listener gets RESULT_OK with a PurchaseData made from the flow params (see launchPurchaseFlow).
// - consumeAsync / acknowledgeAsync: RESULT_OK with the purchase.
// Test-only hook: setTestNeedLogin(true) makes the next launchPurchaseFlow answer RESULT_NEED_LOGIN (the store
// asks the user to sign in first).
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PurchaseClient {

    public static final class ResponseCode {
        public static final int RESULT_OK = 0;
        public static final int RESULT_USER_CANCELED = 1;
        /** The store wants the user to sign in (GaaSignInClient). */
        public static final int RESULT_NEED_LOGIN = 10;
        /** The store app must be installed or updated (GaaSignInClient.launchUpdateOrInstallFlow). */
        public static final int RESULT_NEED_UPDATE = 11;
    }

    private static boolean testPurchase;
    private static boolean testNeedLogin;

    /** Test-only: the next purchase flow answers RESULT_NEED_LOGIN. */
    public static synchronized void setTestNeedLogin(boolean needLogin) {
        testNeedLogin = needLogin;
    }

    /**
     * TEST ONLY: setTestPurchase(true) makes the next launchPurchaseFlow go through as paid (it is used up by
     * that flow); setTestPurchase(false) takes it back. Never called by the app's code.
     */
    public static synchronized void setTestPurchase(boolean purchase) {
        testPurchase = purchase;
    }

    private static synchronized boolean takeTestPurchase() {
        boolean purchase = testPurchase;
        testPurchase = false;
        return purchase;
    }

    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PurchaseClient(String packageName, PurchasesUpdatedListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** No purchase of the stand-in is signed, so the key is taken and not kept. */
        public Builder setBase64PublicKey(String base64PublicKey) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(context.getPackageName(), listener);
        }
    }

    private static IapResult ok() {
        return new IapResult(ResponseCode.RESULT_OK, "OK");
    }

    public void startConnection(PurchaseClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onSetupFinished(ok()));
    }

    public void queryPurchasesAsync(String productType, QueryPurchasesListener queryListener) {
        mainHandler.post(() -> queryListener.onPurchasesResponse(ok(), new ArrayList<>()));
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener detailsListener) {
        String type = params.productType == null ? "inapp" : params.productType;
        List<ProductDetail> details = new ArrayList<>();
        for (String id : params.productIdList) {
            details.add(new ProductDetail(id, type, id, "1000000000", "KRW"));
        }
        mainHandler.post(() -> detailsListener.onProductDetailsResponse(ok(), details));
    }

    /**
     * Unpaid: RESULT_USER_CANCELED. After setTestPurchase(true): a purchase with orderId "TEST." + a random UUID,
     * this app's package name, the flow's productId and developerPayload, purchaseToken "token-" + the order id,
     * and originalJson holding these with the quantity and purchase time.
     */
    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        synchronized (PurchaseClient.class) {
            if (testNeedLogin) {
                testNeedLogin = false;
                mainHandler.post(() -> listener.onPurchasesUpdated(
                        new IapResult(ResponseCode.RESULT_NEED_LOGIN, "Sign in to the store first"), null));
                return;
            }
        }
        if (!takeTestPurchase()) {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    new IapResult(ResponseCode.RESULT_USER_CANCELED, "User canceled"), null));
            return;
        }
        String orderId = "TEST." + UUID.randomUUID();
        String purchaseToken = "token-" + orderId;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", params.productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseToken", purchaseToken);
            json.put("developerPayload", params.developerPayload);
            json.put("quantity", params.quantity);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PurchaseData purchase = new PurchaseData(orderId, packageName, params.productId, purchaseToken,
                params.developerPayload, json.toString());
        mainHandler.post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener consumeListener) {
        mainHandler.post(() -> consumeListener.onConsumeResponse(ok(), params.purchaseData));
    }

    public void acknowledgeAsync(AcknowledgeParams params, AcknowledgeListener acknowledgeListener) {
        mainHandler.post(() -> acknowledgeListener.onAcknowledgeResponse(ok(), params.purchaseData));
    }
}
