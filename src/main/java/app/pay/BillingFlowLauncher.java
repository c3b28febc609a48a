package app.pay;

import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

/**
 * 用于启动 Google Play 支付流程的一次性任务执行类。
 * <p>
 * 该类实现了 Runnable 接口，通过构建 BillingFlowParams，启动 Google Play 的支付流程，
 * 同时记录支付参数与日志信息。
 */
public final class BillingFlowLauncher implements Runnable {

    /** Google Play 支付辅助类 */
    public final GooglePayManager payHelper;

    /** Google Play 商品详情 */
    public final ProductDetails productDetails;

    /** 优惠令牌（可为空） */
    public final String offerToken;

    /** 支付参数实体（包含订单号、金额等） */
    public final XBTPayParam payParam;

    /**
     * 构造函数，传入支付所需参数。
     *
     * @param payHelper 支付辅助类实例
     * @param productDetails 商品信息
     * @param offerToken 优惠令牌
     * @param payParam 支付参数
     */
    public BillingFlowLauncher(GooglePayManager payHelper, ProductDetails productDetails, String offerToken, XBTPayParam payParam) {
        this.payHelper = payHelper;
        this.productDetails = productDetails;
        this.offerToken = offerToken;
        this.payParam = payParam;
    }

    @Override
    public void run() {
        // 构建商品参数（默认不带 offer token）
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        // 如果存在非空的 offerToken，使用该 Token 构建参数
        if (null != offerToken && !offerToken.equals("")) {
            // A null or empty token keeps the list built above; otherwise the list is rebuilt with
            // the token, so one ProductDetailsParams is sent either way.
            productDetailsParamsList = ImmutableList.of(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
            );
        }

        // 构建扩展字段内容
        String extJson = payParam.getProductId() + "&" +
                payParam.getOrderID() + "&" +
                payParam.getPrice() + "&" +
                payParam.getRoleId() + "&" +
                payParam.getServerId() + "&" +
                payParam.getProductName();

        // Logged untrimmed so the full field order
        // (productId&orderId&price&roleId&serverId&productName) can be compared with the trimmed
        // value logged below.
        XBTLogUtil.d("handlePurchase start." + "extJson: " + extJson);

        // extJson 截断为最多 64 个字符
        if (extJson.length() > 64) {
            // Cuts from the end, so later fields such as the product name are lost first; e.g. a
            // 70-character string keeps its first 64 characters and drops the last 6.
            extJson = extJson.substring(0, 64);
        }

        XBTLogUtil.d("handlePurchase start. later, extJson: " + extJson);

        // 构建 BillingFlowParams
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(extJson)
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(false)
                .build();

        // 启动支付流程
        BillingResult billingResult = payHelper.billingClient.launchBillingFlow(payHelper.activity, billingFlowParams);

        // 获取金额与币种信息
        float amount = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1_000_000.0f;
        // The amount above divides micros by 1,000,000, e.g. 4990000 becomes 4.99; it, the
        // currency code and the launch result are only written to the log.
        String currencyType = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();

        XBTLogUtil.d("bingGooglePay:billingResult:" + billingResult + ", priceAmountMicros:" + amount + ", currencyCode:" + currencyType);
    }
}
