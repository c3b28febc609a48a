// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.request), not the real
// library: builder of the AccountAuthParams a sign-in asks with.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean id;
    private boolean authorizationCode;

    public AccountAuthParamsHelper setId() {
        id = true;
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(id, authorizationCode);
    }
}
