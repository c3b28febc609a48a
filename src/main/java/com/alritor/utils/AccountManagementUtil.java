/*
 * Asks the server to delete an account and shows the result in a dialog. accountCancel shows a
 * loading dialog, builds a signed request and posts it. The response callback dismisses the
 * loading dialog, records analytics and event logs, and then calls bindCancelSuccess or
 * bindCancelFailed on the UI thread. Each of these shows a tips dialog. On success its OK button
 * switches account; on failure it reopens the login window or the floating window, depending on
 * CANCEL_ACCOUNT_MODE and review.
 */
package com.alritor.utils;

import android.app.Activity;

import account.AccountApi;
import account.HttpPostUtil;

import analytics.AnalyticsManager;

import app.pelletro.FloatWindowManager;
import app.pelletro.OnClickCallback;
import app.pelletro.TipsDialogRunnable;

import callback.ResponseCallback;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTPayLoadingDialog;
import com.alritor.openapi.XBTSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagementUtil {
    public void accountCancel(String uid) {
        Activity mActivity = XBTSdk.getInstance().getActivity();
        final String appId = XBTConfig.getGameId();//游戏ID
        XBTPayLoadingDialog.showLoading(mActivity);
        JSONObject params = AccountApi.buildCommonParams("");
        // Holds seconds since the epoch as an int. The same value goes into both the time
        // parameter and the signature, so the two always agree.
        int time = (int) (System.currentTimeMillis() / 1000);
        final String secKey = XBTConfig.getSecretKey();//应用密钥
        try {
            params.put("gameId", appId);
            params.put("uid", uid);
            params.put("time", time);
            params.put("country", AppUtil.getLocalCountry());
            params.put("currency", AppUtil.getLocalCurrency());
            String language = AppUtil.getAppLanguage(XBTSdk.getInstance().getActivity()) + "-" + AppUtil.getLocalCountry();
            // A configured GAME_LANGUAGE takes precedence over the tag built from the device, such
            // as app language plus country.
            params.put("language", XBTConfig.GAME_LANGUAGE != null ? XBTConfig.GAME_LANGUAGE :language);
            // The sign is MD5 over gameId, uid and time joined by a fixed separator, then "@" and
            // the secret key. Changing any field or its order changes the sign.
            String md5String = StringUtil.MD5(appId + "yah$" + uid + "yah$" + time + "@" + secKey);
            params.put("sign", md5String);
            String url = XBTConfig.URL_BASE + XBTConfig.getUriAccountCancel();
            HttpPostUtil.post(url, params, new ResponseCallback() {
                @Override
                public void callBack(JSONObject result) {
                    // Dismisses the loading dialog first, even for a null result, so it never
                    // stays on screen after a response arrives.
                    if (XBTPayLoadingDialog.instance != null) {
                        XBTPayLoadingDialog.instance.dismiss();
                        XBTPayLoadingDialog.instance = null;
                    }
                    // A null response ends here without showing any dialog.
                    if (null == result) {
                        return;
                    }
                    try {
                        int code = result.getInt("code");
                        // Only code 1 counts as success; every other code takes the failure
                        // branch. A missing "code" key throws JSONException.
                        if (code == 1) {
                            XBTLogUtil.d("AccountManagementUtil, " + "账号已注销");
                            XBTLogUtil.d("AccountManagementUtil, " + "msg: " + result.optString("msg"));
                            String message = result.has("msg") ? result.getString("msg") : ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_cancel_account_finish");
                            //埋点--注销账号成功
                            AnalyticsManager.getInstance().setEvent("delete_account_success");
                            // This local uid shadows the parameter; the event log takes the uid
                            // from the stored user data.
                            String uid = XBTConfig.getInstance().getUserData().get("uid").toString();
                            AccountApi.sendEventLog("delete_account_success", uid, null, null);
                            // The dialog is posted to the UI thread; bindCancelSuccess also posts
                            // its own dialog through runOnUiThread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindCancelSuccess(mActivity,message);
                                }
                            });
                        } else {
                            XBTLogUtil.e("accountCancel failed. error: " + result.optString("msg"));
                            String message = result.has("msg") ? result.getString("msg") : ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_cancel_account_failed");
                            //埋点--注销账号失败
                            AnalyticsManager.getInstance().setEvent("delete_account_failed");
                            String uid = XBTConfig.getInstance().getUserData().get("uid").toString();
                            AccountApi.sendEventLog("delete_account_failed", uid, null, null);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindCancelFailed(mActivity,message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A malformed response is rethrown as an unchecked exception.
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (JSONException e) {
            // No callback will arrive when building the parameters fails, so the loading dialog is
            // removed here before rethrowing.
            if (XBTPayLoadingDialog.instance != null) {
                XBTPayLoadingDialog.instance.dismiss();
                XBTPayLoadingDialog.instance = null;
            }
            throw new RuntimeException(e);
        }
    }

    public void bindCancelFailed(final Activity mActivity, final String errorMsg) {
        String confirmText = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "ts_tips_button_ok");
        OnClickCallback callback = new OnClickCallback() {
            @Override
            public void onclick() {
                //重新打开登录窗口
                if (XBTConfig.CANCEL_ACCOUNT_MODE == 0) {
                    XBTActivityOfFirstLogin.getInstance().show();
                } else if (XBTConfig.CANCEL_ACCOUNT_MODE == 1) {
                    if (XBTConfig.review == 0) {
                        FloatWindowManager.getInstance().init(mActivity);
                        FloatWindowManager.getInstance().show();
                    }
                }
            }
        };
        mActivity.runOnUiThread(new TipsDialogRunnable(mActivity, errorMsg, callback, confirmText));
    }

    public void bindCancelSuccess(final Activity mActivity, final String message) {
        String confirmText = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "ts_tips_button_ok");
        // Confirming the success dialog asks the SDK to switch account.
        OnClickCallback callback = new OnClickCallback() {
            @Override
            public void onclick() {
                //执行切换账号回调
                XBTSdk.getInstance().switchAccount();
            }
        };
        mActivity.runOnUiThread(new TipsDialogRunnable(mActivity, message, callback, confirmText));
    }
}
