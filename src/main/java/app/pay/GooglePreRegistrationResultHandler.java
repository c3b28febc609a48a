/*
 * Finishes a Google Play purchase after the server has been asked for its status. A non-success
 * code reports result 11 to the game's result callback. On success, an in-app product is consumed
 * through the manager's BillingClient with a ConsumeCallback, and then pay success and result 9
 * are reported. productDetails is read on every path, while purchase and payHelper are read only
 * when consuming.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理支付状态查询结果的类。
 * 根据返回码判断是否消耗商品，并上报支付结果给游戏功能。
 */
public final class GooglePreRegistrationResultHandler {

    /** Google 支付辅助类实例 */
    public final GooglePayManager payHelper;

    /** Google Play 商品详情 */
    public final ProductDetails productDetails;

    /** 当前购买信息 */
    public final Purchase purchase;

    /**
     * 构造方法
     *
     * @param payHelper 支付辅助类实例
     * @param productDetails 商品详情
     * @param purchase 当前购买记录
     */
    public GooglePreRegistrationResultHandler(GooglePayManager payHelper, ProductDetails productDetails, Purchase purchase) {
        this.payHelper = payHelper;
        this.productDetails = productDetails;
        this.purchase = purchase;
    }

    /**
     * 处理主动查询支付状态后的返回逻辑。
     *
     * @param errorCode 返回码（1 表示成功）
     * @param result 返回的 JSON 结果
     */
    public void handleGooglePayResult(int errorCode, JSONObject result) {

        // errorCode 1 means success. Any other value reports failure to the game with code 11, and
        // the purchase is not consumed.
        XBTLogUtil.d("GooglePay handlePurchase getGooglePay finished. " + "code is: " + errorCode);

        // 如果返回码不为 1，说明失败
        if (errorCode != 1) {
            // 构建失败结果
            JSONObject errorInfo = new JSONObject();
            // onResult sits after the puts in the same try, so a JSONException while building the
            // error object means the game is not told of the failure.
            try {
                // uid and account are added only when user data exists; productId is always sent.
                if (XBTSdk.getInstance().getUserData() != null) {
                    errorInfo.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    errorInfo.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }
                errorInfo.put("productId", productDetails.getProductId());

                XBTSdk.getInstance().getResultCallback().onResult(11, errorInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // code 为 1，消耗商品
            if (productDetails.getProductType().equals("inapp")) {
                // Only "inapp" products are consumed here. Other product types are neither
                // consumed nor acknowledged by this handler.
                BillingClient billingClient = payHelper.billingClient;
                // A missing or not-ready client skips consumption silently, but success is still
                // reported below.
                if (billingClient != null && billingClient.isReady()) {
                    // The purchase token tells Google Play which purchase to consume, and
                    // ConsumeCallback receives the outcome asynchronously.
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    // No pay param is passed, and the flag is fixed to true for this path.
                    ConsumeCallback consumeListener =
                            new ConsumeCallback(payHelper, null, purchase, productDetails, true);
                    payHelper.billingClient.consumeAsync(consumeParams, consumeListener);
                }
            }

            // Success (9) goes to the game whether or not consumption was started above.
            JSONObject resultObj = new JSONObject();
            // reportPaySuc and the result-9 callback both follow the puts, so a JSONException here
            // skips the success report as well as the game callback.
            try {
                if (XBTSdk.getInstance().getUserData() != null) {
                    resultObj.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                    resultObj.put("account", XBTSdk.getInstance().getUserData().getPassport());
                }
                resultObj.put("productId", productDetails.getProductId());

                // 上报支付成功
                XBTSdk.getInstance().reportPaySuc();
                XBTSdk.getInstance().getResultCallback().onResult(9, resultObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
