/*
 * Receives a successful Huawei IAP environment check and reads the carrier ID from its result.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

public final class HmsEnvReadyListener implements OnSuccessListener<IsEnvReadyResult> {

    @Override
    public void onSuccess(IsEnvReadyResult result) {
        // 获取carrierId
        result.getCarrierId();
    }
}
