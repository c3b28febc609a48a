/*
 * Bridges the Facebook login SDK's three outcomes to a LoginResultHandler. Each callback logs,
 * reports the outcome through AccountApi under category "2", then passes a code: 0 for cancel, -1
 * for error, 1 for success. The handler turns that code into either a profile request or an
 * immediate failure result.
 */
package app.facebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import account.AccountApi;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final LoginResultHandler resultHandler;

    public FacebookLoginCallback(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onCancel() {
        Log.d("XBTSdk", "login, onCancel:");
        AccountApi.reportFacebookLog("2", "Cancel");
        resultHandler.onLoginResult(0);
    }

    @Override
    public void onError(FacebookException exception) {
        Log.d("XBTSdk", "login, onError:" + exception.toString());
        AccountApi.reportFacebookLog("2", exception.toString());
        resultHandler.onLoginResult(-1);
    }

    @Override
    public void onSuccess(LoginResult result) {
        Log.d("XBTSdk", "login, Success:");
        AccountApi.reportFacebookLog("2", "Success");
        // Only the code goes on and the LoginResult is dropped, so the handler reads the token
        // from AccessToken.getCurrentAccessToken() instead.
        resultHandler.onLoginResult(1);
    }
}
