/*
 * Completes a successful SDK login on the session held in a PlatformManager. It hides progress and
 * dialogs, copies uid and nickname onto the session, and uses a flag file to tell a first login
 * from a returning one. It then starts the heartbeat, marks the login in preferences and passes
 * the locale-enriched result to the SDK result callback with code 3. Finally the countdown loader
 * starts, depending on login type and email-binding state, and the login-page flag is cleared in
 * every case.
 */
package app.account;

import android.content.Context;
import android.util.Log;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.AbstractMap;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import analytics.AnalyticsManager;
import app.dialog.DismissAllDialogsTask;
import result.JsonHolder;

public final class LoginCallback {

    public final PlatformManager session;

    public LoginCallback(PlatformManager p) {
        this.session = p;
    }

    public final void handleLogin(JsonHolder jh) {
        PlatformManager s = session;
        XBTLogUtil.d("XBTSdk:Login onCallback. result: " + jh);
        // Without a host Activity none of the login steps run, but the login-page flag at the end
        // is still cleared.
        if (s.activity == null) {
            XBTLogUtil.e("handleLoginLogic failed. mActivity is null");
        } else {
            String loginType = UserDateCacheUtil.getLoginType(XBTSdk.getInstance().getActivity());
            ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
            XBTBaseDialog.hostActivity.runOnUiThread(new DismissAllDialogsTask());

            // uid stays empty when no user data is cached, so the registration event below is then
            // sent with an empty uid.
            String uid = "";
            AbstractMap userJson = XBTConfig.getInstance().getUserData();
            if (null != userJson) {
                uid = userJson.get("uid").toString();
                s.userId = uid;
                s.account = userJson.get("nickname").toString();
            }

            // A missing, empty or "false" value means first login. The flag is set to "true"
            // before reporting, so later logins take the else branch.
            String isOldLogin = DataUtil.getInstance(s.activity).getDataFromFile("XBTFirstLogin.txt", "is_first_login", "false");
            Log.d("XBTSdk", "SDK login success, isOldLogin :" + isOldLogin);
            if (isOldLogin == null || isOldLogin.equals("") || isOldLogin.equals("false")) {
                DataUtil.getInstance(s.activity).saveDataToFile("XBTFirstLogin.txt", "is_first_login", "true", Context.MODE_PRIVATE);
                AnalyticsManager.getInstance().setEvent("Registration");
                AccountApi.sendEventLog("af_complete_registration", uid, "all", null);
                // LoginFinishTask also starts the countdown loader, so on a first login startLoad
                // can be reached again from the switch below.
                s.activity.runOnUiThread(new LoginFinishTask(s));
            }  else {
                // Returning login: the bind dialog shows only when email binding is enabled and
                // neither email nor a third-party account is bound. Otherwise the float ball shows
                // only when review is 0.
                s.activity.runOnUiThread(new AgeWindowTask());
                if (XBTConfig.IS_OPEN_BIND_EMAIL && !XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM) {
                    s.activity.runOnUiThread(new ShowBindDialogTask());
                } else {
                    if (XBTConfig.review == 0) {
                        s.activity.runOnUiThread(new ShowFloatBallTask(s));
                    }
                }
            }
            XBTSdk.getInstance().reportLoginSuc();

            JSONObject resultData = jh.data;

            // The locale-enriched object, not the raw jh.data, is where the token is read from and
            // what the result callback receives.
            resultData = s.appendLocaleInfo(resultData);
            try {
                // A missing sdk_token leaves sdkToken as it was; login still completes.
                s.sdkToken = resultData.getString("sdk_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            s.handler.post(s.heartbeatTask);
            SharePreferencesHelper.getInstance().setCommonPreferences(s.activity, Context.MODE_PRIVATE, "loginData", "isLogin", "true");
            XBTSdk.getInstance().getResultCallback().onResult(3, resultData);

            // Types 2, 6, 7, 8 and 9 always start the loader. Any other type starts it only when
            // email binding is off or an email or third-party account is bound. Example: binding
            // on with nothing bound makes the condition false, so the loader does not start.
            switch (loginType) {
                case "2":
                case "6":
                case "7":
                case "8":
                case "9":
                    XBTLogUtil.d("success " + loginType + " log");
                    GsCountdownLoader.getInstance().startLoad();
                    break;
                default:
                    XBTLogUtil.d("success wdlogin log");
                    if (!XBTConfig.IS_OPEN_BIND_EMAIL || (XBTConfig.IS_OPEN_BIND_EMAIL && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM))) {
                        GsCountdownLoader.getInstance().startLoad();
                    }
                    break;
            }
        }
        XBTConfig.IS_DISPLAYING_LOGIN_PAGE = false;
    }
}
