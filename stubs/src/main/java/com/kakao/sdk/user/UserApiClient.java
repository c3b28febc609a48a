// Stand-in for the Kakao SDK (com.kakao.sdk.user.UserApiClient). Not the real library: both login paths
// answer as a signed-in user, on the main looper, with an OAuthToken made from the app key given to
// KakaoSdk.init; logout answers with no error. KakaoTalk login counts as available when the KakaoTalk
// app (com.kakao.talk) is installed.
package com.kakao.sdk.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserApiClient {
    private static final UserApiClient INSTANCE = new UserApiClient();

    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        answerLogin("loginWithKakaoTalk", callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        answerLogin("loginWithKakaoAccount", callback);
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        Log.d("KakaoStandIn", "logout");
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(null));
    }

    private void answerLogin(String how, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        OAuthToken token = new OAuthToken("token-kakao-" + KakaoSdk.getAppKey());
        Log.d("KakaoStandIn", how + " -> signed in");
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(token, null));
    }
}
