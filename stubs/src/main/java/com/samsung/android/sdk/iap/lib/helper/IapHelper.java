// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// Talks to no store. Every answer comes later on the main looper, with an ErrorVo whose code 0 means
// success. The device owns nothing, so getOwnedList finds nothing and startPayment reports that the
// user cancelled, unless a test armed one purchase with setTestPurchase(true).
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.List;

public final class IapHelper {
    private static final int ERROR_NONE = 0;
    private static final int ERROR_PAYMENT_CANCELED = 1;
    private static final Double ITEM_PRICE = 0.99;
    private static final String CURRENCY_CODE = "USD";

    private static IapHelper instance;
    /** Purchases owned and not yet consumed (one device, whatever helper asks). */
    private static final List<OwnedProductVo> OWNED = new ArrayList<>();
    private static boolean testPurchase = false;
    private static int purchaseCount = 0;

    /**
     * Test-only hook: true makes the next startPayment succeed with a purchase of the asked item
     * (owned until consumed). false disarms it and forgets every purchase made through it.
     * Production code never calls this, so startPayment reports that the user cancelled.
     */
    public static synchronized void setTestPurchase(boolean purchase) {
        testPurchase = purchase;
        if (!purchase) {
            OWNED.clear();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HelperDefine.OperationMode operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {
    }

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
        this.operationMode = mode;
    }

    private static ErrorVo success() {
        return new ErrorVo(ERROR_NONE, "", "");
    }

    /** Lists the owned purchases; the product type ("all", ...) does not narrow them here. */
    public void getOwnedList(String productType, OnGetOwnedListListener listener) {
        ArrayList<OwnedProductVo> owned;
        synchronized (IapHelper.class) {
            owned = new ArrayList<>(OWNED);
        }
        mainHandler.post(() -> listener.onGetOwnedProducts(success(), owned));
    }

    /** Answers one product per comma-separated item id, at a plain price of 0.99 USD. */
    public void getProductsDetails(String productIds, OnGetProductsDetailsListener listener) {
        ArrayList<ProductVo> products = new ArrayList<>();
        for (String itemId : productIds.split(",")) {
            if (!itemId.trim().isEmpty()) {
                products.add(new ProductVo(itemId.trim(), ITEM_PRICE, CURRENCY_CODE));
            }
        }
        mainHandler.post(() -> listener.onGetProducts(success(), products));
    }

    public void startPayment(String itemId, String passThroughParam, OnPaymentListener listener) {
        ErrorVo errorVo;
        PurchaseVo purchaseVo = null;
        synchronized (IapHelper.class) {
            if (testPurchase) {
                testPurchase = false;
                purchaseCount++;
                String purchaseId = "purchase-" + itemId + "-" + purchaseCount;
                purchaseVo = new PurchaseVo(itemId, purchaseId, "order-" + itemId + "-" + purchaseCount,
                        ITEM_PRICE, CURRENCY_CODE, passThroughParam);
                OWNED.add(new OwnedProductVo(itemId, purchaseId, ITEM_PRICE, CURRENCY_CODE));
                errorVo = success();
            } else {
                errorVo = new ErrorVo(ERROR_PAYMENT_CANCELED, "Payment is cancelled.", "");
            }
        }
        PurchaseVo answer = purchaseVo;
        mainHandler.post(() -> listener.onPayment(errorVo, answer));
    }

    /** Consumes each comma-separated purchase id and answers one ConsumeVo per id. */
    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener listener) {
        ArrayList<ConsumeVo> consumed = new ArrayList<>();
        for (String purchaseId : purchaseIds.split(",")) {
            String id = purchaseId.trim();
            if (id.isEmpty()) {
                continue;
            }
            synchronized (IapHelper.class) {
                OWNED.removeIf(owned -> owned.getPurchaseId().equals(id));
            }
            consumed.add(new ConsumeVo(id));
        }
        mainHandler.post(() -> listener.onConsumePurchasedItems(success(), consumed));
    }
}
