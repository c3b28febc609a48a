// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.AccountAuthManager), not the
// real library: hands out the sign-in service for the given parameters.
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(activity, params);
    }
}
