/*
 * Reacts to the OneStore purchase client finishing its connection. On success it starts the
 * unfinished-order chain with a query for one-time purchases through OneStoreQueryListener, and
 * runs a wallet check with the SDK's activity. A failed setup and a disconnect are both ignored.
 */
package app.pay;

import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

public final class OneStoreSetupListener implements PurchaseClientStateListener {

    public final OneStorePayManager platform;

    public OneStoreSetupListener(OneStorePayManager payManager) {
        this.platform = payManager;
    }

    /*
     * 已建立连接
     * 查询已购买的订单 - 处理商品购买，消耗品已购买但尚未获得
     * */
    @Override
    public void onSetupFinished(IapResult iapResult) {
        XBTLogUtil.d("XBTOneStorePay:init onSetupFinished, code: "
                + iapResult.getResponseCode() + ", message: " + iapResult.getMessage());
        if (iapResult.isSuccess()) {
            //查询已购买但是未消耗的商品(一次性商品)，因为没有处理（发放）
            platform.purchaseClient.queryPurchasesAsync("inapp",
                    new OneStoreQueryListener(platform, "inapp"));
            UserDateCacheUtil.CheckOneStoreWallet(XBTSdk.getInstance().getActivity());
        }
    }

    /*
     * 连接中断时的回调方法。
     *   - 回调代表用于支付服务的应用已断开
     * */
    @Override
    public void onServiceDisconnected() {
    }
}
