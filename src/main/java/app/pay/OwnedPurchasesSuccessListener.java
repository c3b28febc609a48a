/*
 * Replays owned Huawei in-app purchases. Each purchase data JSON string in the result is parsed,
 * then passed raw to HuaweiPayManager.handleOrder as an old order (true). A null result or a null
 * data list does nothing.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import org.json.JSONException;

public final class OwnedPurchasesSuccessListener implements OnSuccessListener {
    public final HuaweiPayManager purchaseHandler;

    public OwnedPurchasesSuccessListener(HuaweiPayManager huaweiPayManager) {
        this.purchaseHandler = huaweiPayManager;
    }

    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;
        if (ownedPurchasesResult != null && ownedPurchasesResult.getInAppPurchaseDataList() != null) {
            for (int i = 0; i < ownedPurchasesResult.getInAppPurchaseDataList().size(); i++) {
                String str = (String) ownedPurchasesResult.getInAppPurchaseDataList().get(i);
                // The signature list is read at the same index, so it has to be at least as long
                // as the data list; a shorter one throws IndexOutOfBoundsException.
                String str2 = (String) ownedPurchasesResult.getInAppSignature().get(i);
                try {
                    // Parsing acts as a gate: an entry that is not valid purchase JSON throws
                    // JSONException and is skipped without reaching handleOrder.
                    new InAppPurchaseData(str).getPurchaseState();
                    this.purchaseHandler.handleOrder(str, true);
                } catch (JSONException e) {
                }
            }
        }
    }
}
