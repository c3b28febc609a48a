/*
 * Receives Samsung IAP's list of owned products and passes each one to
 * SamsungPayManager.handlePurchase as an old order. Each call carries the purchase id, currency
 * and price but no payment id or game order id.
 */
package app.pay;

import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;

import account.AccountApi;

public final class SamsungOwnedListener implements OnGetOwnedListListener {
    public final SamsungPayManager platform;

    public SamsungOwnedListener(SamsungPayManager platform) {
        this.platform = platform;
    }

    @Override
    public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList) {
        // A null error object ends the call before the check event is even sent.
        if (errorVo == null) {
            return;
        }
        AccountApi.sendEventLogWithExt("check_platform_old_orderid", null, "samsung", null, null);
        // An error code other than 0 is only logged; no product is handled.
        if (errorVo.getErrorCode() != 0) {
            XBTLogUtil.e(
                    "getOwnedProducts failed. code:" + errorVo.getErrorCode() + ", message:" + errorVo.getErrorString()
            );
        } else {
            // A null list returns; an empty one runs the loop zero times.
            if (ownedList == null) {
                // No new distributable products are found.
                return;
            }

            // Processes any unconsumed purchased items.
            XBTLogUtil.i("queryPurchase ownedList: " + ownedList.toString());
            XBTLogUtil.i("queryPurchase ownedList.size: " + ownedList.size());
            for (OwnedProductVo product : ownedList) {
                String purchaseId = product.getPurchaseId();
                XBTLogUtil.i("queryPurchase price: " + product.getItemPrice().toString());

                String currency_code = product.getCurrencyCode();
                Double price = product.getItemPrice();
                // The price goes as String.valueOf of the Double, so 4.99 becomes "4.99" and 1
                // becomes "1.0".
                SamsungPayManager.handlePurchase(platform, purchaseId, null, null, currency_code, String.valueOf(price), true);
            }
        }
    }
}
