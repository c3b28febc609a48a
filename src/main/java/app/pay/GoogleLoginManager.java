/*
 * Drives Google sign-in. startSignIn sends a One-Tap request whose listeners open the sign-in UI,
 * and the host activity passes the outcome back into onActivityResult by request code. Code 10002
 * is the first One-Tap attempt, 10003 the all-accounts retry and 10008 the legacy GoogleSignIn
 * intent. A received ID token is packed into a JSON string with clientId and the static opType,
 * then handed to listener with code 0. Failures reach the same listener with a status code, 1 or
 * -100000101. The static activity must be set before startSignIn, since every listener starts
 * intents on it.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import app.login.GoogleLoginHandler;

/**
 * XBTSDK：Google登录
 */
public final class GoogleLoginManager {

    /** Google Client Id */
    public String  clientId      = "";

    /** 用于One-Tap UI上的请求与响应 */
    public SignInClient       signInClient;
    /** 用于唤起One-Tap UI */
    public BeginSignInRequest signInRequest;
    /** 登录操作类型 */
    public static  String         opType         = null;

    /**
     * Receives every outcome through handleGoogleResult; each call site checks for null, so
     * without a listener results are dropped.
     */
    public GoogleLoginHandler listener;
    /**
     * Static so the listener classes can reach it without a manager reference; they launch the
     * sign-in UI and receive results on it.
     */
    public static  Activity   activity;

    /**
     * Network-error retries left for request code 10002. It is reset to 3 on a credential or a
     * cancel, so at most three automatic restarts happen in a row: with 3 left, three
     * NETWORK_ERROR results restart sign-in and the fourth is only logged.
     */
    public int retryCount = 3;

    /**
     * Read by GoogleSignUpSuccessListener to run the legacy fallback when its One-Tap UI cannot
     * start, so it must be assigned before that path runs.
     */
    public static GoogleLoginManager instance = null;

    /**
     * One-Tap UI
     */
    public void startSignIn() {
        // signInClient and signInRequest must both be set first; without a client the method only
        // logs and returns, and IS_LOGGING_IN is not set.
        if (null == signInClient || signInClient.equals("")) {
            XBTLogUtil.e("Login failed, please initialize first.");
            return;
        }

        if (!ProgressBarUtil.isShow())
            ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        XBTConfig.IS_LOGGING_IN = true;
        // Google客户端的登录UI交互回调
        signInClient
                .beginSignIn(signInRequest)
                .addOnSuccessListener(activity, new GoogleOneTapSuccessListener(this))
                .addOnFailureListener(activity, new GoogleLoginFailureListener(this));
    }

    /**
     * 处理Google登录界面返回的结果
     */
    public void onActivityResult(int requestCode, Intent intent) {
        XBTLogUtil.d("Google login result, requestCode: " + requestCode);
        // Cleared first, because any result arriving here ends the UI round trip that startSignIn
        // began.
        XBTConfig.IS_LOGGING_IN = false;

        // The codes match those passed by GoogleOneTapSuccessListener (10002),
        // GoogleSignUpSuccessListener (10003) and GoogleSignUpFailureListener (10008); any other
        // code is ignored.
        switch (requestCode) {
            case 10002: { // Login
                try {
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(intent);
                    retryCount = 3;
                    XBTLogUtil.d("Google login success.");
                    // 无Google登录UI，直接调用游戏登录
                    loginWithCredential(credential);
                } catch (ApiException e) {
                    // Non-cancel failures are reported with the raw status code here, and cancels
                    // inside the switch with -100000101, so the listener gets exactly one report
                    // per failure.
                    if (null != listener && e.getStatusCode() != CommonStatusCodes.CANCELED) {
                        listener.handleGoogleResult(
                                e.getStatusCode(),
                                "google");
                    }
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            // A user cancel restores the retry budget, so a later network error
                            // gets three fresh retries.
                            retryCount = 3;
                            XBTLogUtil.d("One-tap dialog was closed.");
                            ProgressBarUtil.hideProgressBar(activity);
                            AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(activity, "xb_thridloginfail"));
                            AccountApi.sendRoleEvent("GG_cancel_event", null, (XBTRoleParam) null);
                            // 表示该次操作已被清除 如 点击取消,返回键等提前清除dialog
                            if (null != listener) {
                                listener.handleGoogleResult(
                                        -100000101,
                                        e.getLocalizedMessage());
                            }
                            AccountApi.sendEventLog("cancel_login_google", null, "google", null);
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            XBTLogUtil.e("One-tap encountered a network error.");
                            // 尝试重连
                            if (retryCount > 0) {
                                retryCount--;
                                startSignIn();
                                AccountApi.sendEventLog("platform_result_fail", null, "google", null);
                            }
                            break;
                        default:
                            XBTLogUtil.e("Couldn't get credential from result."
                                    + e.getLocalizedMessage());
                            AccountApi.sendEventLog("platform_result_fail", null, "google", null);
                            break;
                    }
                }
                break;
            }
            // Result from the all-accounts request; unlike 10002, it neither resets retryCount nor
            // retries on a network error.
            case 10003: { // 用户注册
                try {
                    SignInCredential credential = signInClient.getSignInCredentialFromIntent(intent);
                    XBTLogUtil.d("Google singUp success.");
                    loginWithCredential(credential);
                } catch (ApiException e) {
                    if (null != listener && e.getStatusCode() != CommonStatusCodes.CANCELED) {
                        listener.handleGoogleResult(
                                e.getStatusCode(),
                                "google");
                    }
                    switch (e.getStatusCode()) {
                        case CommonStatusCodes.CANCELED:
                            XBTLogUtil.d("One-tap dialog was closed.");
                            ProgressBarUtil.hideProgressBar(activity);
                            AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(activity, "xb_thridloginfail"));
                            AccountApi.sendRoleEvent("GG_cancel_event", null, (XBTRoleParam) null);
                            AccountApi.sendEventLog("cancel_login_google", null, "google", null);
                            // 表示该次操作已被清除 如 点击取消,返回键等提前清除dialog
                            if (null != listener) {
                                listener.handleGoogleResult(
                                        -100000101,
                                        e.getLocalizedMessage());
                            }
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            XBTLogUtil.e("One-tap encountered a network error.");
                            AccountApi.sendEventLog("platform_result_fail", null, "google", null);
                            break;
                        default:
                            XBTLogUtil.e("Couldn't get credential from result."
                                    + e.getLocalizedMessage());
                            AccountApi.sendEventLog("platform_result_fail", null, "google", null);
                            break;
                    }
                }
                break;
            }
            // The account comes from a GoogleSignIn Task rather than signInClient, and every
            // failure, including a cancel, reports -100000101.
            case 10008: { // 回退到旧版登录流程
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    loginWithGoogleAccount(account);
                } catch (ApiException e) {
                    // The ApiException status code indicates the detailed failure reason.
                    XBTLogUtil.e("signInResult:failed code=" + e.getStatusCode());
                    if (null != listener)
                        listener.handleGoogleResult(
                                -100000101,
                                e.getLocalizedMessage());
                }
                break;
            }
        }
    }

    /**
     * Builds the same JSON as loginWithCredential, but a missing token is reported as code 1
     * instead of being dropped.
     */
    public void loginWithGoogleAccount(GoogleSignInAccount account) {
        String token = account.getIdToken();
        if (null == token) {
            // Authentication token is null
            XBTLogUtil.e("signInResult:failed idToken=null");
            if (null != listener)
                listener.handleGoogleResult(1, "google");
            return;
        } else {
            if (null != listener) {
                // Build request data
                JSONObject data = new JSONObject();
                try {
                    // opType is static and may still be null; org.json's put removes the key for a
                    // null value, so optype is then absent from the string.
                    data.put("login_type", "6");
                    data.put("IdToken", token);
                    data.put("client_id", clientId);
                    data.put("optype", opType);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // Return to callBack class
                listener.handleGoogleResult(0, data.toString());
            }
        }
    }

    /**
     * Called for both One-Tap request codes; records a platform success or failure event before
     * any token check.
     */
    public void loginWithCredential(SignInCredential credential) {
        // A null credential is only logged as a failure event; the listener is not told.
        if (null == credential) {
            AccountApi.sendEventLog("platform_result_fail", null, "google", null);
            return;
        }

        AccountApi.sendEventLog("platform_result_success", null, "google", null);

        String token = credential.getGoogleIdToken();
        XBTLogUtil.d("Google Login's username: " + credential.getId());

        // A credential without an ID token produces no callback at all, although a success event
        // was already sent.
        if (null != token) {
            if (null != listener) {
                // Build request data
                JSONObject data = new JSONObject();
                try {
                    data.put("login_type", "6");
                    data.put("IdToken", token);
                    data.put("client_id", clientId);
                    data.put("optype", opType);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // Return to callBack class
                listener.handleGoogleResult(0, data.toString());
            }
        }
    }

}
