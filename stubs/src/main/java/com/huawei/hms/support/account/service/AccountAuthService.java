// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.service), not the real
// library. Answers as a signed-in user: the account's authorization code is
// "hw-code-" + the app's package name when the params asked for one (null otherwise).
// silentSignIn succeeds with that account. getSignInIntent returns the sign-in screen's Intent,
// which already carries the signed-in answer under the extra "HUAWEIID_SIGNIN_RESULT"
// (AccountAuthResult JSON), so delivering that Intent back as the result data signs the user in.
// Test-only hook: setTestSilentSignInFailures(n) makes the next n silentSignIn calls fail (ApiException, status
// 2001: the user has to sign in on the sign-in screen), so a test can walk the caller's fallback.
package com.huawei.hms.support.account.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    static final String ACTION_SIGN_IN = "com.huawei.hms.support.account.standin.SIGN_IN";

    private static int testSilentSignInFailures;

    private final Activity activity;
    private final AccountAuthParams params;

    public AccountAuthService(Activity activity, AccountAuthParams params) {
        this.activity = activity;
        this.params = params;
    }

    /** Test-only: the next n silentSignIn calls fail. */
    public static void setTestSilentSignInFailures(int n) {
        testSilentSignInFailures = n;
    }

    public Task<AuthAccount> silentSignIn() {
        if (testSilentSignInFailures > 0) {
            testSilentSignInFailures--;
            return Task.fromException(new ApiException(new Status(2001)));
        }
        return Task.fromResult(signedInAccount());
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra("HUAWEIID_SIGNIN_RESULT", new AccountAuthResult(new Status(0), signedInAccount()).toJson());
        return intent;
    }

    private AuthAccount signedInAccount() {
        String code = params.isAuthorizationCodeRequested() ? "hw-code-" + activity.getPackageName() : null;
        return new AuthAccount(code, "Huawei player");
    }
}
