// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// whether the app and the user are sandbox ones.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsSandboxActivatedResult {
    private final Boolean isSandboxApk;
    private final Boolean isSandboxUser;
    private final Status status;

    public IsSandboxActivatedResult(Boolean isSandboxApk, Boolean isSandboxUser, Status status) {
        this.isSandboxApk = isSandboxApk;
        this.isSandboxUser = isSandboxUser;
        this.status = status;
    }

    public Boolean getIsSandboxApk() {
        return isSandboxApk;
    }

    public Boolean getIsSandboxUser() {
        return isSandboxUser;
    }

    public Status getStatus() {
        return status;
    }
}
