/*
 * Receives the outcome of one Samsung payment started for gameOrderId. On success it passes the
 * purchase id, Samsung order id, game order id, currency and price to
 * SamsungPayManager.handlePurchase as a new order.
 */
package app.pay;

import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;
import com.alritor.utils.XBTLogUtil;

public final class SamsungPaymentListener implements OnPaymentListener {
    public final SamsungPayManager platform;
    public final String gameOrderId;

    public SamsungPaymentListener(SamsungPayManager platform, String gameOrderId) {
        this.platform = platform;
        this.gameOrderId = gameOrderId;
    }

    @Override
    public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
        XBTLogUtil.i("bingSamsungPay onPayment. _purchaseVO: " + purchaseVo);
        // A null error object, a non-zero error code or a missing purchase each end the call
        // without handling the purchase.
        if (errorVo == null) {
            return;
        }
        if (errorVo.getErrorCode() != 0) {
            XBTLogUtil.e("startPayment failed. code: " + errorVo.getErrorCode() + ", error: " + errorVo.getErrorString());
            return;
        }

        if (purchaseVo == null) {
            return;
        }

        XBTLogUtil.i("bingSamsungPay _purchaseVO: " + purchaseVo + ", price: " + purchaseVo.getItemPrice());
        String purchaseId = purchaseVo.getPurchaseId();
        String paymentId = purchaseVo.getOrderId();
        String currency_code = purchaseVo.getCurrencyCode();
        Double price = purchaseVo.getItemPrice();
        // The price is sent as String.valueOf of the Double, for example "4.99", and false marks a
        // new order.
        SamsungPayManager.handlePurchase(platform, purchaseId, paymentId, gameOrderId, currency_code, String.valueOf(price), false);
    }
}
