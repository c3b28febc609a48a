/*
 * Handles Huawei in-app purchases. handleOrder reads the purchase data and gets the order either
 * from the wallet record cached under the Huawei order id (old order) or from the current payParam
 * (new order, which it first writes to that cache). It then consumes the purchase when its type is
 * 0 and posts a signed verification request whose reply reaches HuaweiPayCallback;
 * consumeOwnedPurchase2 does the consumption through the Huawei IAP client. activity, payParam and
 * callback are shared with HuaweiPayCallback, and activity must be set before anything is
 * consumed.
 */
package app.pay;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import account.HttpPostUtil;
import app.account.ChannelWrapper;
import app.listener.TimestampBuilder;

public final class HuaweiPayManager {
    public static HuaweiPayManager instance;
    public Activity activity;
    /**
     * Order of the purchase now in progress; a new purchase arriving while it is null is dropped.
     */
    public XBTPayParam payParam;
    public ChannelWrapper callback;

    public static HuaweiPayManager getInstance() {
        if (instance == null) {
            synchronized (HuaweiPayManager.class) {
                if (instance == null) {
                    instance = new HuaweiPayManager();
                }
            }
        }
        return instance;
    }

    public void handleOrder(String purchaseData, boolean isOldOrder) {
        XBTPayParam payParam = null;
        String pm = null;


        // 解析订单Data
        String ProductId = "";
        String PurchaseToken = "";
        String OrderID = "";
        int purchaseType = 0;
        // A parse failure is ignored, so the request below goes out with empty product id and
        // token.
        try {
            InAppPurchaseData data = new InAppPurchaseData(purchaseData);
            PurchaseToken = data.getPurchaseToken();
            ProductId = data.getProductId();
            OrderID = data.getOrderID();
            purchaseType = data.getPurchaseType();
        } catch (JSONException e) {
        }

        // 更新必要参数
        if (isOldOrder) {
            // Records are keyed by Huawei order id and hold the JSON stored below for new orders,
            // so an old order is matched only if its record was cached earlier.
            Map<String, String> userWalletRecord = UserDateCacheUtil.getHuaweiWalletRecord(XBTSdk.getInstance().getActivity());
            if (userWalletRecord.containsKey(OrderID)) {
                final String extraInfo = userWalletRecord.get(OrderID);
                try {
                    // uid, orderid and roleid are required; a missing one or bad JSON throws an
                    // unchecked exception. The server id is read from server_id or, failing that,
                    // serverid.
                    JSONObject jsonObject = new JSONObject(extraInfo);
                    payParam = new XBTPayParam();
                    AccountApi.sendEventLogWithExt("handle_local_old_orderid", null, "huawei", jsonObject.getString("orderid"), OrderID);

                    payParam.setUid(jsonObject.getString("uid"));
                    payParam.setOrderID(jsonObject.getString("orderid"));
                    if (jsonObject.has("server_id")) {
                        payParam.setServerId(jsonObject.getString("server_id"));
                    } else if (jsonObject.has("serverid")) {
                        payParam.setServerId(jsonObject.getString("serverid"));
                    }
                    payParam.setRoleId(jsonObject.getString("roleid"));

                    // The cached JSON becomes the order info later passed to HuaweiPayCallback.
                    pm = extraInfo;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // With no cached record the purchase is logged and, for type 0, consumed with no
                // order data; payParam stays null, so no verification request follows.
                AccountApi.sendEventLogWithExt("handle_local_old_orderid_failed", null, "huawei", null, OrderID);
                if (purchaseType == 0){
                    consumeOwnedPurchase2(purchaseData, null, isOldOrder);
                }
            }
        } else {
            if (this.payParam == null) {
                return;
            }

            AccountApi.sendEventLogWithExt("handle_local_new_orderid", null, "huawei", this.payParam.getOrderID(), OrderID);

            // Saved under the Huawei order id before verification, so the same purchase can later
            // be matched as an old order.
            JSONObject mJPayInfoObj = new JSONObject();
            try {
                mJPayInfoObj.put("uid", this.payParam.getUid());
                mJPayInfoObj.put("orderid", this.payParam.getOrderID());
                mJPayInfoObj.put("huaweiOrderId", OrderID);
                mJPayInfoObj.put("serverid", this.payParam.getServerId());
                mJPayInfoObj.put("roleid", this.payParam.getRoleId());
                mJPayInfoObj.put("partner", this.payParam.getPayChannel());
                mJPayInfoObj.put("walletname", this.payParam.getPayWalletName());
                mJPayInfoObj.put("productname", this.payParam.getProductName());
                mJPayInfoObj.put("price", this.payParam.getPrice());
                mJPayInfoObj.put("gameid", this.payParam.getGameId());
                mJPayInfoObj.put("gamekey", this.payParam.getGameKey());
                pm = mJPayInfoObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The manager's own object is used, not a copy.
            payParam = this.payParam;

            UserDateCacheUtil.AddHuaweiWalletRecord(
                    XBTSdk.getInstance().getActivity(),
                    OrderID,
                    mJPayInfoObj.toString(),
                    0
            );
        }
        if (payParam == null) {
            XBTLogUtil.e("huawei pay failed. payParam is null. isOldOrder=" + isOldOrder);
            return;
        }

        /**
         * 主动消耗商品
         * 参数必填 PurchaseToken
         */
        XBTLogUtil.d(
                String.format(
                        "XBTHuaweiPay, handlePurchase. isOldOrder: %s param: %s\nmExtent: %s",
                        isOldOrder, payParam, pm
                )
        );
        // Consumption starts before the verification request and does not wait for its reply.
        if (purchaseType == 0) {
            consumeOwnedPurchase2(purchaseData, payParam, isOldOrder);
        }

        String uid = payParam.getUid();
        String orderid = payParam.getOrderID();
        HuaweiPayCallback cb = new HuaweiPayCallback(this, payParam, pm, purchaseData, isOldOrder);

        // build request
        final String url = XBTConfig.URL_BASE + XBTConfig.getUriPay()+"?channel=huawei";
        final String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "").toString();
        final String gameId = XBTConfig.getGameId();
        final String gameKey = XBTConfig.getSecretKey();

        final JSONObject param = AccountApi.buildCommonParams("");
        try {
            param.put("gameid", gameId);
            param.put("uid", uid);
            param.put("orderid", orderid);
            param.put("productId", ProductId);
            param.put("purchaseToken", PurchaseToken);
            param.put("time", time);
            // MD5 of gameId, uid, purchase token, product id and time joined by "yah$", then "@"
            // and the game key; the time field carries the same value used here.
            param.put(
                    "sign",
                    StringUtil.MD5(gameId + "yah$" + uid + "yah$" + PurchaseToken + "yah$" + ProductId + "yah$" + time + "@" + gameKey)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtil.post(
                url, param,
                new account.HuaweiPayCallback(cb)
        );
    }

    /**
     * payParam may be null, as on the unmatched old-order path; it is only passed on to
     * ConsumeSuccessListener.
     */
    public void consumeOwnedPurchase2(String purchaseData, XBTPayParam payParam, boolean isOldOrder) {

        ConsumeOwnedPurchaseReq consumeOwnedPurchaseReq = new ConsumeOwnedPurchaseReq();
        int purchaseState = 0;
        String strPurchaseToken = "";
        String strOrderId = "";

        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseData);
            strPurchaseToken = inAppPurchaseData.getPurchaseToken();
            purchaseState = inAppPurchaseData.getPurchaseState();
            strOrderId = inAppPurchaseData.getOrderID();
        } catch (JSONException e) {
        }

        // Any purchase state other than 0 returns without consuming; a parse failure leaves the
        // state at 0 and the token empty.
        if (purchaseState != 0) {
            return;
        }

        consumeOwnedPurchaseReq.setPurchaseToken(strPurchaseToken);

        // The consume call is asynchronous; success goes to ConsumeSuccessListener with the order
        // id and old-order flag, failure to HuaweiPayFailureListener.
        Task task = Iap.getIapClient(activity).consumeOwnedPurchase(consumeOwnedPurchaseReq);
        task.addOnSuccessListener(
                new ConsumeSuccessListener(this, payParam, strOrderId, isOldOrder)
        ).addOnFailureListener(
                new HuaweiPayFailureListener(this)
        );
    }
}
