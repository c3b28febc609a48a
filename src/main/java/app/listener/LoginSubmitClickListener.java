/*
 * Validates the login form and sends a password login request. onClick stops early, showing a
 * message, when the agreement box is unchecked or either field is empty, and it logs tracking
 * events along the way. doLogin then builds the signed request and posts it, leaving the response
 * to PasswordLoginCallback.
 */
package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.StringUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import account.HttpPostUtil;
import account.PasswordLoginCallback;

public final class LoginSubmitClickListener implements View.OnClickListener {

    private final XBTActivityOfLogin xActivity;

    public LoginSubmitClickListener(XBTActivityOfLogin activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The agreement check comes first, so no event is logged and no field is read until the
        // user agrees.
        if (!this.xActivity.agreeChecked) {
            //需要同意用户协议
            Activity hostActivity = XBTBaseDialog.hostActivity;
            ToastUtil.showToast(hostActivity,
                    ResourcesUtil.getStringFormResouse(hostActivity, "xb_agree_tips"));
            return;
        }

        AccountApi.sendEventLog("click_login",
                null, "account", null);

        // The fields are checked in turn. An empty account value stops the flow before the
        // password is read, and its message is both toasted and shown on the screen.
        String userName = EditTextUtil.getTrimmedText(this.xActivity.accountField);
        if (TextUtils.isEmpty(userName)) {
            String message = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_inputaccout");
            AccountApi.showToast(message);
            this.xActivity.showMessage(message);
            return;
        }

        String password = EditTextUtil.getTrimmedText(this.xActivity.passwordField);
        if (TextUtils.isEmpty(password)) {
            String message = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_inputpw");
            AccountApi.showToast(message);
            this.xActivity.showMessage(message);
            return;
        }

        XBTLogUtil.d("wd click first login log");
        AccountApi.sendRoleEvent("click_WDlogin_event",
                (String) null, (XBTRoleParam) null);

        Activity currentActivity = XBTBaseDialog.hostActivity;
        doLogin(currentActivity, userName, password);
    }

    /**
     * 进行登录操作
     * @param activity activity
     * @param userName username
     * @param password password
     */
    private void doLogin(Activity activity, String userName, String password) {
        // This guard means nothing is posted without a user name. A name containing @ is tagged
        // email in the event log, for example a@b, while a name like guest1 is tagged visitor.
        if (!TextUtils.isEmpty(userName)) {
            Pattern emailer = Pattern.compile(".*@.*");
            if (emailer.matcher(userName).matches()) {
                AccountApi.sendEventLog("sdk_login_before",
                        null, "email", null);
            } else {
                AccountApi.sendEventLog("sdk_login_before",
                        null, "visitor", null);
            }

            XBTLogUtil.d("XBTHttpUtil:login start. userName: " + userName);
            // AccountApi.hostActivity is set and a progress bar is shown before posting. Nothing
            // in this method hides the bar again.
            AccountApi.hostActivity = activity;
            ProgressBarUtil.showProgressBar(activity);
            String uriString = XBTConfig.URL_BASE + XBTConfig.getUriLogin();

            // requestTime is built once and used both in the time field and inside the signature,
            // so the two always agree.
            String requestTime = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
            String stringAppId = XBTConfig.getGameId();
            String stringAppKey = XBTConfig.getSecretKey();

            // Only the MD5 of the password goes into the request body. The plain password is
            // passed separately to PasswordLoginCallback.
            String stringPw = StringUtil.MD5(password);
            // The signature is the MD5 of the app id, user name and time joined by the literal
            // yah$ separator, followed by @ and the secret key. With id 7, user bob, time 100 and
            // key k, the raw text is 7yah$bobyah$100@k.
            String stringSignRaw = stringAppId + "yah$" + userName + "yah$" + requestTime + "@" + stringAppKey;
            String stringSign = StringUtil.MD5(stringSignRaw);

            JSONObject jsonObject = AccountApi.buildCommonParams("");
            try {
                jsonObject.put("username", userName);
                jsonObject.put("password", stringPw);
                jsonObject.put("time", requestTime);
                jsonObject.put("sign", stringSign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPostUtil.post(uriString, jsonObject,
                    new PasswordLoginCallback(activity, password));
        }

    }
}
