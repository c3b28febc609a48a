// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxError). Not the real library.
package com.applovin.mediation;

public final class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
