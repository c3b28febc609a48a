// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// a request asking whether the sandbox is active.
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedReq {
}
