// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.request), not the real
// library: what a sign-in asks for (built by AccountAuthParamsHelper).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    /** The parameters a game's JOS init is made with (asks for the id). */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(true, false);

    private final boolean idRequested;
    private final boolean authorizationCodeRequested;

    AccountAuthParams(boolean idRequested, boolean authorizationCodeRequested) {
        this.idRequested = idRequested;
        this.authorizationCodeRequested = authorizationCodeRequested;
    }

    public boolean isAuthorizationCodeRequested() {
        return authorizationCodeRequested;
    }
}
