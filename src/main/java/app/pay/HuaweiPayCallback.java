/*
 * Handles the game server's reply to a Huawei purchase verification. handlePurchaseResult first
 * requests the user's pay count, then reads the game order id and price from orderJson and the
 * Huawei fields from purchaseData, and branches on the reply code. Code 1 sends the payment,
 * first-pay and af_purchase reports and marks the payment successful. 420 and 424 show the server
 * message, log a failure event and consume the purchase; any other code shows the message and
 * sends result 11 with the order to the game.
 */
package app.pay;

import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import analytics.AnalyticsManager;

public final class HuaweiPayCallback {
    public final XBTPayParam payParam;
    public final HuaweiPayManager platform;
    /**
     * Order JSON built or cached by HuaweiPayManager; only its orderid and price are read here.
     */
    public final String orderJson;
    public final boolean isOldOrder;
    /**
     * Raw Huawei purchase JSON, parsed here and handed back to the manager for consumption.
     */
    public final String purchaseData;

    public HuaweiPayCallback(HuaweiPayManager platform, XBTPayParam payParam, String orderJson, String purchaseData, boolean isOldOrder) {
        this.platform = platform;
        this.payParam = payParam;
        this.orderJson = orderJson;
        this.purchaseData = purchaseData;
        this.isOldOrder = isOldOrder;
    }

    public void handlePurchaseResult(int _err, JSONObject _data) {
        XBTLogUtil.d("HuaweiPay handlePurchase getHuaweiPay finished. code is: " + _err);

        // Sent for every reply code, before the code is looked at.
        AccountApi.requestPayCount(payParam.getUid(), new HuaweiPayCountCallback());

        String strOrder = "";
        String strPrice = "";
        try {
            // Bad JSON leaves both strings empty, and optString also gives an empty string for a
            // missing key.
            JSONObject mOrderInfoObj = new JSONObject(orderJson);
            strOrder = mOrderInfoObj.optString("orderid");
            strPrice = mOrderInfoObj.optString("price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String platformOrderId = null;
        int purchaseType = 0;
        long price = 0;
        String currency = null;
        String productId = null;
        try {
            // A parse failure is ignored, leaving the null ids, price 0 and purchaseType 0 set
            // above.
            InAppPurchaseData data = new InAppPurchaseData(purchaseData);
            currency = data.getCurrency();
            price = data.getPrice();
            productId = data.getProductId();
            platformOrderId = data.getOrderID();
            purchaseType = data.getPurchaseType();
        } catch (JSONException e) {
        }

        switch (_err) {
            case 1:
                // The game order id in this event comes from the manager's current payParam, not
                // from this callback's payParam.
                AccountApi.sendEventLogWithExt("handle_purchase_response", null, "huawei", platform.payParam.getOrderID(), platformOrderId);

                // analytics event
                final HashMap mAnalyticsParam = new HashMap<String, String>();
                mAnalyticsParam.put("uid", payParam.getUid());
                mAnalyticsParam.put("gameOrderId", strOrder);
                mAnalyticsParam.put("platformOrderId", platformOrderId);
                mAnalyticsParam.put("dollar", payParam.getPrice());
                // cloud analytics
                AnalyticsManager.getInstance().setPayment(
                        productId,
                        strOrder,
                        "huawei",
                        currency,
                        price + "",
                        mAnalyticsParam
                );

                // 上报 first pay
                FirstPayReporter.getInstance(platform.activity).sendFirstPayEvent(
                        productId,
                        payParam.getProductName(),
                        strOrder,
                        "huawei",
                        currency,
                        price,
                        payParam.getUid(),
                        payParam.getRoleId()
                );

                // The af report carries every analytics entry plus ext1 set to the channel and
                // ext2 to the game price.
                HashMap afInfo = new HashMap<String, String>(); // 支付成功af上报
                afInfo.putAll(mAnalyticsParam);
                afInfo.put("ext1", "huawei");
                afInfo.put("ext2", payParam.getPrice());
                AccountApi.sendEventLog("af_purchase", payParam.getUid(), payParam.getPrice(), afInfo);

                XBTSdk.getInstance().reportPaySuc();
                break;
            case 420:
            case 424:
                try {
                    if (_data.has("msg")) {
                        AccountApi.showToastIfNotEmpty(_data.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AccountApi.sendEventLogWithExt("handle_purchase_response_failed", null, "huawei", platform.payParam.getOrderID(), platformOrderId);
                // Only purchases of type 0 are consumed here, and consumeOwnedPurchase2 further
                // skips any purchase whose state is not 0.
                if(purchaseType == 0){
                    platform.consumeOwnedPurchase2(purchaseData,payParam,isOldOrder);
                }

                if (platform.callback != null && !platform.callback.equals("")) {
                    XBTLogUtil.d("Huawei, result\uff1acode: " + _err + ", message: " + _data.toString());
                }
                break;
            // Every other code reaches the game as result 11; uid and account are added only when
            // user data is present.
            default:
                try {
                    if (_data.has("msg")) {
                        AccountApi.showToastIfNotEmpty(_data.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject json = new JSONObject();

                try {
                    if (XBTSdk.getInstance().getUserData() != null) {
                        json.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                        json.put("account", XBTSdk.getInstance().getUserData().getPassport());
                    }
                    json.put("orderNo", strOrder);
                    json.put("amount", strPrice);
                    // The result is sent inside the try, so a failed put skips it.
                    XBTSdk.getInstance().getResultCallback().onResult(11, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returning here only skips the debug log below.
                if (platform.callback == null || platform.callback.equals("")) {
                    return;
                }
                XBTLogUtil.d("Huawei, result\uff1acode: " + _err + ", message: " + _data.toString());
        }
    }

}
