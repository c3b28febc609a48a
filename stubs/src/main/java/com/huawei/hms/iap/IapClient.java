// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.IapClient), not the real library.
// Answers as a store where nothing is paid unless a test called Iap.setTestPurchase: the payment
// screen's Intent (the resolution of createPurchaseIntent's Status) carries, as extras, the result
// that parsePurchaseResultInfoFromIntent reads back from the result Intent:
//   "returnCode" (int: 0 paid, 60000 cancelled by the user, 60051 product already owned),
//   "inAppPurchaseData" (purchase JSON, when paid), "inAppDataSignature" (its signature, when paid).
// A paid purchase is owned until consumeOwnedPurchase is called with its purchase token;
// obtainOwnedPurchases lists the owned ones (none by default).
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class IapClient {
    static final String ACTION_PAY = "com.huawei.hms.iap.standin.PAY";
    private static final int CODE_PAID = 0;
    private static final int CODE_CANCELLED = 60000;
    private static final int CODE_ALREADY_OWNED = 60051;
    /** The stand-in's own failure code for consuming a token that is not owned. */
    private static final int CODE_NOT_OWNED = -1;

    /** Owned (paid, not consumed) purchases: purchase token -> purchase JSON. */
    private static final Map<String, String> OWNED = new LinkedHashMap<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always succeeds here; the real call fails when the user is not signed in to a HUAWEI ID
        // or the region has no IAP.
        return Task.fromResult(new IsEnvReadyResult(null));
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return Task.fromResult(new IsSandboxActivatedResult(false, false, new Status(0)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        // The request is ignored and no products are ever listed, unlike the real call, which
        // gives details of the requested products.
        return Task.fromResult(new ProductInfoResult(new ArrayList<>()));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("productId", req.getProductId());
        synchronized (OWNED) {
            Object[] testPurchase = null;
            if (ownedTokenOf(req.getProductId()) != null) {
                intent.putExtra("returnCode", CODE_ALREADY_OWNED);
            } else if ((testPurchase = Iap.takeTestPurchase()) != null) {
                String token = "hw-token-" + UUID.randomUUID();
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", "hw-order-" + System.currentTimeMillis() + "-" + ORDER_SEQ.incrementAndGet());
                    json.put("productId", req.getProductId());
                    json.put("purchaseToken", token);
                    json.put("purchaseState", 0);
                    json.put("purchaseType", 0);
                    json.put("price", (long) testPurchase[0]);
                    json.put("currency", testPurchase[1]);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // Owned as soon as the intent is made, even if its payment screen then fails to
                // start; in the real SDK a purchase is owned only once the user pays.
                OWNED.put(token, json.toString());
                intent.putExtra("returnCode", CODE_PAID);
                intent.putExtra("inAppPurchaseData", json.toString());
                // Empty here; the real SDK gives a signature over the purchase data that apps
                // check with their IAP public key.
                intent.putExtra("inAppDataSignature", "");
            } else {
                intent.putExtra("returnCode", CODE_CANCELLED);
            }
        }
        if (Iap.takeTestIntentCancelled()) {
            return Task.fromResult(new PurchaseIntentResult(new Status(0, "success", intent) {
                @Override
                public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
                    throw new IntentSender.SendIntentException("PendingIntent was cancelled");
                }
            }));
        }
        return Task.fromResult(new PurchaseIntentResult(new Status(0, "success", intent)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(
                data.getIntExtra("returnCode", CODE_CANCELLED),
                data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    /**
     * The request's product type is ignored: every owned purchase is listed, each with an empty
     * signature, where the real call filters by type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (OWNED) {
            for (String json : OWNED.values()) {
                data.add(json);
                signatures.add("");
            }
        }
        return Task.fromResult(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String json;
        synchronized (OWNED) {
            json = OWNED.remove(req.getPurchaseToken());
        }
        if (json == null) {
            return Task.fromException(new IapApiException(
                    new Status(CODE_NOT_OWNED, "no owned purchase with this purchase token", null)));
        }
        return Task.fromResult(new ConsumeOwnedPurchaseResult(json));
    }

    private static String ownedTokenOf(String productId) {
        for (Map.Entry<String, String> e : OWNED.entrySet()) {
            try {
                if (new InAppPurchaseData(e.getValue()).getProductId().equals(productId)) {
                    return e.getKey();
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }
}
