/*
 * Receives OneStore purchase-flow results. On success, each returned purchase is matched by
 * product ID against pendingPurchases, and the first match goes to handlePurchase with that
 * detail's type. A need-update result makes sure GaaSignInManager has a sign-in client and
 * launches the store's update-or-install flow. A need-login result sets up the manager the same
 * way with a new GaaSignInCallback and tries a silent sign-in. Other results are only logged.
 */
package app.pay;

import android.app.Activity;

import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

/**
 * 支付流程的回调
 */
public final class OneStorePurchaseListener implements PurchasesUpdatedListener {

    public final OneStorePayManager platform;

    public OneStorePurchaseListener(OneStorePayManager payManager) {
        this.platform = payManager;
    }

    /*
     * 支付流程的回调
     * */
    @Override
    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> list) {
        XBTLogUtil.d("OneStorePlatform:onPurchasesUpdated, loginResult. code: "
                + iapResult.getResponseCode() + ", message: " + iapResult.getMessage());
        //获取在待处理交易列表中，成功付款的所有商品
        if (iapResult.isSuccess() && list != null) {
            // Each purchase is checked against the pending details by product ID. The first match
            // goes to handlePurchase with replenish false.
            for (PurchaseData purchase : list) {
                // 匹配待购买列表中的商品
                for (ProductDetail details : platform.pendingPurchases) {
                    if (purchase.getProductId().equals(details.getProductId())) {
                        // 当前状态为已购买，向服务器发放权益
                        platform.handlePurchase(purchase, details.getType(), details,false);
                        XBTLogUtil.d("onPurchasesUpdated:正常购买 purchase is " + purchase.toString());
                        XBTLogUtil.d("onPurchasesUpdated:正常购买,确认购买。 getDeveloperPayload is " + purchase.getDeveloperPayload() + "\ngetOriginalJson is " + purchase.getOriginalJson());
                        break;
                    }
                }
            }
        } else if (iapResult.getResponseCode() == PurchaseClient.ResponseCode.RESULT_NEED_UPDATE) {
            //商店需要更新或安装
            GaaSignInManager signInManager = GaaSignInManager.getInstance();
            Activity activity = platform.activity;
            // Setup only happens when the sign-in manager has no activity and is not yet
            // initialized; the callback written back is the one already stored.
            if (signInManager.activity == null) {
                GaaSignInCallback callback = signInManager.callback;
                if (!signInManager.initialized) {
                    signInManager.initialized = true;
                    signInManager.activity = activity;
                    signInManager.callback = callback;
                    signInManager.signInClient = GaaSignInClient.getClient(activity);
                }
            }
            // The flow runs on the sign-in manager's activity, which can differ from the pay
            // manager's if it was set earlier.
            signInManager.signInClient.launchUpdateOrInstallFlow(signInManager.activity, new UpdateInstallResultListener());
        } else if (iapResult.getResponseCode() == PurchaseClient.ResponseCode.RESULT_NEED_LOGIN) {
            //需要登录
            GaaSignInManager signInManager = GaaSignInManager.getInstance();
            Activity activity = platform.activity;
            // A fresh callback is created here, but it is only stored when the sign-in manager is
            // not yet initialized.
            GaaSignInCallback callback = new GaaSignInCallback();
            if (!signInManager.initialized) {
                signInManager.initialized = true;
                signInManager.activity = activity;
                signInManager.callback = callback;
                signInManager.signInClient = GaaSignInClient.getClient(activity);
            }
            //静默登录
            GaaSignInManager loginManager = GaaSignInManager.getInstance();
            XBTLogUtil.d("oneStore login start.");
            GaaSignInClient signInClient = loginManager.signInClient;
            // With a null client, the error is logged and no sign-in is tried, so this purchase
            // result is dropped.
            if (signInClient == null) {
                XBTLogUtil.e("One store login failed. Please init.");
            } else {
                // Sign-in results go to GaaSignInListener; the purchase itself is not retried
                // here.
                signInClient.silentSignIn(new GaaSignInListener(loginManager));
            }
        } else {
            //处理其他错误
            XBTLogUtil.d("OneStorePlatform:purchasesUpdatedListener, loginResult. iapResult: " + iapResult);
        }
    }

}
