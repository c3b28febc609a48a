// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.result), not the real
// library: the signed-in account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;
    private final String displayName;

    public AuthAccount(String authorizationCode, String displayName) {
        this.authorizationCode = authorizationCode;
        this.displayName = displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
