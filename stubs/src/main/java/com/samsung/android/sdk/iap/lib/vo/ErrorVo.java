// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// The outcome of a call: error code 0 means success, with an error text and an extra text.
package com.samsung.android.sdk.iap.lib.vo;

public final class ErrorVo {
    private final int errorCode;
    private final String errorString;
    private final String extraString;

    public ErrorVo(int errorCode, String errorString, String extraString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
        this.extraString = extraString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public String getExtraString() {
        return extraString;
    }

    @Override
    public String toString() {
        return "ErrorVo{errorCode=" + errorCode + ", errorString=" + errorString + ", extraString=" + extraString + "}";
    }
}
