// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// A response code (PurchaseClient.ResponseCode) with its message.
package com.gaa.sdk.iap;

public final class IapResult {
    private final int responseCode;
    private final String message;

    public IapResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return responseCode == PurchaseClient.ResponseCode.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IapResult{responseCode=" + responseCode + ", message=" + message + "}";
    }
}
