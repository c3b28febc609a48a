// Stand-in for the Huawei Mobile Services base library (com.huawei.hms.common.ApiException), not the
// real library: the exception a failed HMS task carries, with the Status it failed with.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
