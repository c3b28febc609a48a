// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// the answer to a successful environment check.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    private final String carrierId;

    public IsEnvReadyResult(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierId() {
        return carrierId;
    }
}
