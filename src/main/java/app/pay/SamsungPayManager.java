/*
 * Completes a Samsung in-app purchase. handlePurchase works out the payment parameters, consumes
 * the item through IapHelper and posts a signed verification request, whose reply reaches
 * SamsungPurchaseHandler through SamsungPayCallback. New orders take their parameters from
 * payParam and are first saved in the local wallet record. Old orders are rebuilt from that
 * record, or only consumed when no record exists. activity, iapHelper and, for new orders,
 * payParam must be set before the call.
 */
package app.pay;

import android.app.Activity;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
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
import account.SamsungPayCallback;
import app.account.ChannelRefHolder;
import app.listener.TimestampBuilder;

/**
 * XBTSDK：IAPHelper
 */
public final class SamsungPayManager {

    public static SamsungPayManager instance                             = null;

    public          Activity        activity;
    public          IapHelper       iapHelper;
    public          XBTPayParam     payParam;
    public          ChannelRefHolder callback;
    /**
     * Fixed to production mode; nothing here changes it.
     */
    public final    HelperDefine.OperationMode       operationMode = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;

    public static SamsungPayManager getInstance() {
        if (null == instance) {
            synchronized (SamsungPayManager.class) {
                instance = new SamsungPayManager();
            }
        }
        return instance;
    }

    /**
     * 处理订单
     * <p>
     * 用于处理旧订单和新订单<br>
     * 旧订单：本地保存有订单信息时进行发货，否则直接调用消耗订单接口<br>
     * 新订单：将订单信息保存到本地后进行发货
     *
     * @param manager        支付管理实例
     * @param purchaseId      订单ID
     * @param samsungOrderId Payment ID（三星订单ID）
     * @param productId      Product ID
     * @param currency       货币单位
     * @param price          价格
     * @param isOldOrder     是否是旧订单
     */
    public static void handlePurchase(SamsungPayManager manager,
                               String purchaseId,
                               String samsungOrderId,
                               String productId,
                               String currency,
                               String price,
                               boolean isOldOrder) {
        // extent ends as the JSON string saved for this purchase and sent as extend; userProductId
        // may differ from productId when the record stored its own.
        String extent = null;
        XBTPayParam param = null;
        String userProductId = null;
        if (isOldOrder) {
            // The record maps purchaseId to the extension JSON written by the new-order branch
            // below.
            Map<String, String> localOrderIds = UserDateCacheUtil.getSamsungWalletRecord(XBTSdk.getInstance().getActivity());
            XBTLogUtil.i("XBTSamsungPay:handlePurchase localOrderIds: " + localOrderIds);
            if (localOrderIds.containsKey(purchaseId))
            {
                String localExtension = localOrderIds.get(purchaseId);
                try {
                    JSONObject mExtension = new JSONObject(localExtension);
                    param = new XBTPayParam();
                    AccountApi.sendEventLogWithExt("handle_local_old_orderid", null, "samsung",  mExtension.getString("orderid"), samsungOrderId);
                    param.setUid(mExtension.getString("uid"));
                    param.setOrderID(mExtension.getString("orderid"));
                    // Both server_id and serverid are accepted, with server_id checked first; the
                    // new-order branch writes only serverid.
                    if (mExtension.has("server_id")) {
                        param.setServerId(mExtension.getString("server_id"));
                    }else if (mExtension.has("serverid")){
                        param.setServerId(mExtension.getString("serverid"));
                    }
                    // Stored values override the arguments. Example: a record holding
                    // samsungOrderId S1 replaces an incoming S2, and S1 is then sent as
                    // out_orderid and given to the handler.
                    String mBillNo = samsungOrderId;
                    if (mExtension.has("samsungOrderId")) {
                        mBillNo = mExtension.getString("samsungOrderId");
                    }
                    userProductId = productId;
                    if (mExtension.has("productId")) {
                        userProductId = mExtension.getString("productId");
                    }
                    // product_id sets the param's product id, while productId sets userProductId;
                    // the new-order branch writes both with the same value.
                    if (mExtension.has("product_id")) {
                        param.setProductId(mExtension.getString("product_id"));
                    }
                    // uid, orderid and roleid are required; a record missing any of them throws
                    // JSONException, which is rethrown unchecked.
                    param.setRoleId(mExtension.getString("roleid"));
                    extent = localExtension;
                    samsungOrderId = mBillNo;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // With no record, only the consume runs with a null param, and the check below
                // then returns before any server request.
                AccountApi.sendEventLogWithExt("handle_local_old_orderid_failed", null, "google", null, samsungOrderId);
                PurchaseConsumeListener listener = new PurchaseConsumeListener(manager, null, purchaseId, isOldOrder, productId, samsungOrderId);
                //消耗该商品
                manager.iapHelper.consumePurchasedItems(purchaseId, listener);
            }
        } else {
            // Every payParam field is copied into the extension so that a later old-order run can
            // rebuild the param from the saved record alone.
            JSONObject mExtention = new JSONObject();
            AccountApi.sendEventLogWithExt("handle_local_new_orderid", null, "samsung", manager.payParam.getOrderID(), samsungOrderId);
            userProductId = productId;
            try {
                mExtention.put("uid", manager.payParam.getUid());
                mExtention.put("samsungOrderId", samsungOrderId);
                mExtention.put("orderid", manager.payParam.getOrderID());
                mExtention.put("productId", productId);
                mExtention.put("product_id", productId);
                mExtention.put("serverid", manager.payParam.getServerId());
                mExtention.put("roleid", manager.payParam.getRoleId());
                mExtention.put("partner", manager.payParam.getPayChannel());
                mExtention.put("walletname", manager.payParam.getPayWalletName());
                mExtention.put("productname", manager.payParam.getProductName());
                mExtention.put("price", manager.payParam.getPrice());
                mExtention.put("gameid", manager.payParam.getGameId());
                mExtention.put("gamekey", manager.payParam.getGameKey());
                mExtention.put("purchaseId", purchaseId);
                extent = mExtention.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param = manager.payParam;
            // Saved before the consume and the server request, so an unfinished purchase can later
            // be matched by purchaseId on the old-order path.
            UserDateCacheUtil.AddSamsungWalletRecord(XBTSdk.getInstance().getActivity(), purchaseId, extent, 1);
        }

        // Null only when an old order had no local record.
        if (param == null)
        {
            XBTLogUtil.e("samsung pay failed. payParam is null");
            return;
        }

        XBTLogUtil.d(String.format("XBTSamsungPay, handlePurchase. isOldOrder: %s param: %s\nmExtent: %s", isOldOrder, param, extent));
        // The consume starts before the server request is built; its listener gets the same ids,
        // with samsungOrderId already replaced by any stored value.
        PurchaseConsumeListener listener = new PurchaseConsumeListener(manager, param, purchaseId, isOldOrder, userProductId, samsungOrderId);
        //消耗该商品
        manager.iapHelper.consumePurchasedItems(purchaseId, listener);
        String mUid = param.getUid();
        String mOrderId = param.getOrderID();
        String mServerId = param.getServerId();
        String mPackageName = manager.activity.getPackageName();
        SamsungPurchaseHandler handler = new SamsungPurchaseHandler(manager, param, extent, samsungOrderId, userProductId, currency, price, purchaseId, isOldOrder);
        String mRequestUrl = XBTConfig.URL_BASE + XBTConfig.getUriSamsungPay();
        StringBuilder signBuilder = new StringBuilder();
        // The returned timestamp string is used both as time and inside the signature, so the two
        // always carry the same value.
        String millis = TimestampBuilder.appendTimestamp(signBuilder, "");
        String mGameId = XBTConfig.getGameId();
        String mSecretKey = XBTConfig.getSecretKey();
        JSONObject params = AccountApi.buildCommonParams("");
        // A null or empty order id becomes test plus the timestamp, for example 12345 gives
        // test12345. This happens after the handler has captured the original id.
        if (samsungOrderId == null || samsungOrderId.equals("")) {
            samsungOrderId = "test" + millis;
        }
        try {
            params.put("uid", mUid);
            params.put("orderid", mOrderId);
            params.put("out_orderid", samsungOrderId);
            params.put("server_id", mServerId);
            params.put("package_name", mPackageName);
            params.put("truePayMoney", price);
            params.put("truePayCurrency", currency);
            params.put("product_id", userProductId);
            params.put("purchaseId", purchaseId);
            params.put("extend", extent);
            params.put("time", millis);
            // The sign is the MD5 of the game id, uid, purchaseId and time joined by a fixed
            // separator, followed by @ and the secret key; changing any of these fields or their
            // order changes the sign.
            String sign = StringUtil.MD5(mGameId + "yah$" + mUid + "yah$" + purchaseId + "yah$" + millis + "@" + mSecretKey);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送请求
        HttpPostUtil.post(mRequestUrl, params, new SamsungPayCallback(handler));
    }
}
