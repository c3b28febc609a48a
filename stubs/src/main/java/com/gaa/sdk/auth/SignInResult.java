// Stand-in for the ONE store GAA sign-in SDK (com.gaa.sdk.auth): not the real library.
// A sign-in's result code (0 = OK) with its message.
package com.gaa.sdk.auth;

public final class SignInResult {
    private final int code;
    private final String message;

    SignInResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "SignInResult{code=" + code + ", message=" + message + "}";
    }
}
