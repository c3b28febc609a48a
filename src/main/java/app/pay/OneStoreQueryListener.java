/*
 * Handles OneStore queries for owned purchases of one product type, the first step in delivering
 * orders left unfinished. A successful non-null list becomes a list of product IDs for
 * queryProductDetailsAsync, whose answer goes to OldOrderProductListener along with the same
 * purchases. Need-update and need-login results run the store update flow or a silent sign-in. Any
 * other failure of an inapp query moves on to a subscription query and a wallet check.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.QueryPurchasesListener;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;
import java.util.List;

public final class OneStoreQueryListener implements QueryPurchasesListener {

    public final OneStorePayManager platform;

    /**
     * Either inapp or subscription in this code; it is both the purchase type queried and the
     * detail type requested.
     */
    public final String productType;

    public OneStoreQueryListener(OneStorePayManager payManager, String productType) {
        this.platform = payManager;
        this.productType = productType;
    }

    /**
     * 查询到未消耗的订单回调
     */
    @Override
    public void onPurchasesResponse(IapResult iapResult, List<PurchaseData> list) {
        XBTLogUtil.d("queryPurchase, onPurchasesResponse finished. iapResult: "
                + iapResult.toString() + ", purchases: " + list);
        if (iapResult.isSuccess() && list != null) {
            //查询订单对应的商品详情
            ArrayList<String> productIds = new ArrayList<>();
            for (PurchaseData purchase : list) {
                // Duplicate product IDs are kept, one per purchase.
                productIds.add(purchase.getProductId());
            }
            ProductDetailsParams params = ProductDetailsParams.newBuilder().setProductIdList(productIds)
                    .setProductType(productType).build();
            platform.purchaseClient.queryProductDetailsAsync(params, new OldOrderProductListener(platform, list));
        } else if (iapResult.getResponseCode() == PurchaseClient.ResponseCode.RESULT_NEED_UPDATE) {
            //商店需要更新或安装
            GaaSignInManager signInManager = GaaSignInManager.getInstance();
            Activity activity = platform.activity;
            if (signInManager.activity == null) {
                GaaSignInCallback callback = signInManager.callback;
                if (!signInManager.initialized) {
                    signInManager.initialized = true;
                    signInManager.activity = activity;
                    signInManager.callback = callback;
                    signInManager.signInClient = GaaSignInClient.getClient(activity);
                }
            }
            signInManager.signInClient.launchUpdateOrInstallFlow(signInManager.activity, new UpdateInstallResultListener());
        } else if (iapResult.getResponseCode() == PurchaseClient.ResponseCode.RESULT_NEED_LOGIN) {
            //需要登录，静默登录
            GaaSignInManager signInManager = GaaSignInManager.getInstance();
            XBTLogUtil.d("oneStore login start.");
            GaaSignInClient signInClient = signInManager.signInClient;
            if (signInClient == null) {
                XBTLogUtil.e("One store login failed. Please init.");
            } else {
                // Unlike OneStorePurchaseListener, this path does not set up the sign-in manager
                // first, so it relies on an earlier setup having created a client.
                signInClient.silentSignIn(new GaaSignInListener(signInManager));
            }
        } else {
            //处理其他错误
            if (productType.equals("inapp")) {
                //查询订阅商品是否存在未消耗的订单
                platform.needSubscriptionRefresh = false;
                OneStoreQueryListener queryPurchaseListener = new OneStoreQueryListener(
                        platform, "subscription");
                platform.purchaseClient.queryPurchasesAsync(
                        "subscription", queryPurchaseListener);
                // The wallet check uses the SDK's activity, not the pay manager's.
                UserDateCacheUtil.CheckOneStoreWallet(XBTSdk.getInstance().getActivity());
            }
        }
    }
}
