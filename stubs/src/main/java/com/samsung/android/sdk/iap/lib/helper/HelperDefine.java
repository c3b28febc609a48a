// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// The operation mode that IapHelper is set to.
package com.samsung.android.sdk.iap.lib.helper;

public final class HelperDefine {
    private HelperDefine() {
    }

    public enum OperationMode {
        OPERATION_MODE_PRODUCTION
    }
}
