/*
 * Settles One Store purchases. handlePurchase turns a purchase into pay parameters, asks the store
 * to consume it (inapp) or acknowledge it (subscription), and posts a signed verification request
 * to the server. New orders take the parameters set on the shared singleton and are saved in the
 * local wallet cache under the store order id. Old orders rebuild their parameters from that
 * cache. The consume and acknowledge listeners later read payCallback, purchaseClient and
 * needSubscriptionRefresh on this instance, and purchaseClient must be set before handlePurchase
 * is called.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.iap.AcknowledgeParams;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseData;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import account.HttpPostUtil;
import account.OneStorePayCallback;
import app.account.ChannelHolder;
import app.listener.TimestampBuilder;

public final class OneStorePayManager {
    /**
     * Shared instance, created lazily by getInstance and reached by the listeners through their
     * manager reference.
     */
    public static OneStorePayManager instance;
    public Activity activity;
    /**
     * Channel holder; listeners notify the platform manager only while it is non-null.
     */
    public ChannelHolder payCallback;
    /**
     * Parameters of the purchase in progress. A new order needs them, because handlePurchase
     * dereferences this field for z == false.
     */
    public XBTPayParam payParam;
    public PurchaseClient purchaseClient;
    public String pendingOrderId = null;
    public int onestoreType = -1;
    public final ArrayList<ProductDetail> pendingPurchases = new ArrayList<>();
    public int prorationMode = 1;
    /**
     * Purchase listener bound to this manager, created together with the instance.
     */
    public final OneStorePurchaseListener handler = new OneStorePurchaseListener(this);
    /**
     * After it is set, the next consume or acknowledge response re-queries subscriptions and
     * clears it.
     */
    public boolean needSubscriptionRefresh = false;

    /**
     * Creates the instance on first call; the lock is taken only while the field is still null.
     */
    public static OneStorePayManager getInstance() {
        if (instance == null) {
            synchronized (OneStorePayManager.class) {
                instance = new OneStorePayManager();
            }
        }
        return instance;
    }

    /**
     * str is the product type, compared with inapp and subscription. z is true for an old order
     * found afterwards, and false for one just bought with payParam set.
     */
    public final void handlePurchase(PurchaseData purchaseData, String str, ProductDetail productDetail, boolean z) {
        XBTPayParam xBTPayParam;
        String str3;
        if (z) {
            Map oneStoreWalletRecord = UserDateCacheUtil.getOneStoreWalletRecord(XBTSdk.getInstance().getActivity());
            XBTLogUtil.e("oneStorePlatform:handlePurchase, localOrderIds: " + oneStoreWalletRecord);
            // Old order with a cached record: the JSON saved at purchase time supplies uid, order
            // id, server id and role id.
            if (oneStoreWalletRecord != null && oneStoreWalletRecord.containsKey(purchaseData.getOrderId())) {
                str3 = (String) oneStoreWalletRecord.get(purchaseData.getOrderId());
                try {
                    JSONObject jSONObject = new JSONObject(str3);
                    xBTPayParam = new XBTPayParam();
                    AccountApi.sendEventLogWithExt("handle_local_old_orderid", null, "onestore", jSONObject.getString("orderid"), purchaseData.getOrderId());
                    xBTPayParam.setUid(jSONObject.getString("uid"));
                    xBTPayParam.setOrderID(jSONObject.getString("orderid"));
                    // Both key spellings are accepted, and server_id wins when both exist; with
                    // neither, the server id stays unset.
                    if (jSONObject.has("server_id")) {
                        xBTPayParam.setServerId(jSONObject.getString("server_id"));
                    } else if (jSONObject.has("serverid")) {
                        xBTPayParam.setServerId(jSONObject.getString("serverid"));
                    }
                    xBTPayParam.setRoleId(jSONObject.getString("roleid"));
                } catch (JSONException e) {
                    // A malformed or incomplete cached record aborts the call with an unchecked
                    // exception, before any consume or server request.
                    throw new RuntimeException(e);
                }
            } else {
                // No cached record: the purchase is still consumed or acknowledged, but with null
                // pay parameters. The method then returns at the null check below without
                // contacting the server.
                AccountApi.sendEventLogWithExt("handle_local_old_orderid_failed", null, "onestore", null, purchaseData.getOrderId());
                if (str.equals("inapp")) {
                    ConsumeParams build = ConsumeParams.newBuilder().setPurchaseData(purchaseData).build();
                    this.purchaseClient.consumeAsync(build, new OneStoreConsumeListener(this, null, purchaseData, z));
                } else if (str.equals("subscription")) {
                    AcknowledgeParams build2 = AcknowledgeParams.newBuilder().setPurchaseData(purchaseData).build();
                    this.purchaseClient.acknowledgeAsync(build2, new OneStoreAcknowledgeListener(this, null, purchaseData, z));
                }
                str3 = null;
                xBTPayParam = null;
            }
        } else {
            // New order: the pending pay parameters are saved as JSON, so a later old-order pass
            // can rebuild them from the cache.
            JSONObject jSONObject2 = new JSONObject();
            AccountApi.sendEventLogWithExt("handle_local_new_orderid", null, "onestore", this.payParam.getOrderID(), purchaseData.getOrderId());
            try {
                jSONObject2.put("uid", this.payParam.getUid());
                jSONObject2.put("orderid", this.payParam.getOrderID());
                jSONObject2.put("oneStoreOrderId", purchaseData.getOrderId());
                jSONObject2.put("serverid", this.payParam.getServerId());
                jSONObject2.put("roleid", this.payParam.getRoleId());
                jSONObject2.put("partner", this.payParam.getPayChannel());
                jSONObject2.put("walletname", this.payParam.getPayWalletName());
                jSONObject2.put("productname", this.payParam.getProductName());
                jSONObject2.put("price", this.payParam.getPrice());
                jSONObject2.put("gameid", this.payParam.getGameId());
                jSONObject2.put("gamekey", this.payParam.getGameKey());
                str3 = jSONObject2.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                str3 = null;
            }
            xBTPayParam = this.payParam;
            // Stored under the store order id, which is the key the old-order branch looks up.
            UserDateCacheUtil.AddOneStoreWalletRecord(XBTSdk.getInstance().getActivity(), purchaseData.getOrderId(), str3.toString(), 2);
        }
        // Null only for an old order without a cached record, which was already consumed or
        // acknowledged above.
        if (xBTPayParam == null) {
            XBTLogUtil.e("one store pay failed. payParam is null");
            return;
        }
        XBTLogUtil.d(String.format("XBTOneStorePay, handlePurchase. isOldOrder: %s param: %s\nmExtent: %s", Boolean.valueOf(z), xBTPayParam, str3));
        XBTLogUtil.d("one store pay. productDetail.getPriceAmountMicros: " + productDetail.getPriceAmountMicros());
        // Example: a micros string of 1200000000 gives 1200000000 / 1000000 = 1200.0. A
        // non-numeric string throws NumberFormatException.
        float micros = Float.parseFloat(productDetail.getPriceAmountMicros());
        XBTLogUtil.d("one store pay. micros: " + micros);
        float payMoney = micros / 1000000.0f;
        String str6 = productDetail.getPriceCurrencyCode();
        // Store completion starts before the server request. A type other than inapp or
        // subscription skips this step but still posts.
        if (str.equals("inapp")) {
            ConsumeParams build3 = ConsumeParams.newBuilder().setPurchaseData(purchaseData).build();
            this.purchaseClient.consumeAsync(build3, new OneStoreConsumeListener(this, xBTPayParam, purchaseData, z));
        } else if (str.equals("subscription")) {
            AcknowledgeParams build4 = AcknowledgeParams.newBuilder().setPurchaseData(purchaseData).build();
            this.purchaseClient.acknowledgeAsync(build4, new OneStoreAcknowledgeListener(this, xBTPayParam, purchaseData, z));
        }
        String uid = xBTPayParam.getUid();
        String orderID = xBTPayParam.getOrderID();
        String orderId = purchaseData.getOrderId();
        String str7 = xBTPayParam.getServerId();
        String packageName = purchaseData.getPackageName();
        String productId = purchaseData.getProductId();
        String purchaseToken = purchaseData.getPurchaseToken();
        // Carries everything the server reply needs, including the currency and the converted
        // amount.
        OneStorePayResultHandler resultHandler = new OneStorePayResultHandler(this, xBTPayParam, str3, purchaseData, str, z, str6, payMoney);
        String str8 = XBTConfig.URL_BASE + XBTConfig.getUriOneStorePay();
        String str9 = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String str10 = XBTConfig.getGameId();
        String secretKey = XBTConfig.getSecretKey();
        JSONObject buildCommonParams = AccountApi.buildCommonParams("");
        // A missing store order id is replaced by test plus the timestamp, so out_orderid is never
        // empty.
        if (orderId == null || orderId.equals("")) {
            orderId = "test" + str9;
        }
        try {
            buildCommonParams.put("uid", uid);
            buildCommonParams.put("orderid", orderID);
            buildCommonParams.put("out_orderid", orderId);
            buildCommonParams.put("server_id", str7);
            buildCommonParams.put("packageName", packageName);
            buildCommonParams.put("productId", productId);
            buildCommonParams.put("truePayMoney", payMoney);
            buildCommonParams.put("truePayCurrency", str6);
            buildCommonParams.put("purchaseToken", purchaseToken);
            buildCommonParams.put("time", str9);
            // The signature covers game id, uid, package name, product id, purchase token and
            // time, then '@' and the secret key. Order ids and money fields are sent unsigned.
            buildCommonParams.put("sign", StringUtil.MD5(str10 + "yah$" + uid + "yah$" + packageName + "yah$" + productId + "yah$" + purchaseToken + "yah$" + str9 + "@" + secretKey));
        } catch (JSONException e) {
            // On a JSON failure the stack trace is printed and the request is still posted.
            e.printStackTrace();
        }
        // The server reply goes to OneStorePayResultHandler through OneStorePayCallback.
        HttpPostUtil.post(str8, buildCommonParams, new OneStorePayCallback(resultHandler));
    }
}
