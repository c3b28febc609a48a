// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.IapApiException), not the real library:
// the exception a failed IAP task carries.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }

    public Status getStatus() {
        return mStatus;
    }
}
