/*
 * Validates the email registration form and posts it to the server. A click that comes too soon
 * after another is ignored, and the form is refused until the agree box is checked. The email,
 * code and both passwords are then read trimmed and checked in that order, and the first missing
 * value produces a toast and an on-screen message. When the passwords match, a signed JSON request
 * is built and posted, and its response goes to a register callback given the host activity, the
 * email and the plain password.
 */
package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import account.AccountApi;
import account.HttpPostUtil;
import account.RegisterEmailCallback;
import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.StringUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterSubmitListener implements View.OnClickListener {
    public final XBTActivityOfRegisterEmail activity;

    public RegisterSubmitListener(XBTActivityOfRegisterEmail activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String emailAddress;
        String confirmPassword;
        String newPassword;
        // FastClickUtils decides what counts as too fast. A rejected click shows nothing and sends
        // nothing.
        if (!FastClickUtils.isFastClick()) {
            if (!this.activity.agreeChecked) {
                ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
                return;
            }
            XBTLogUtil.d("wd click first register log");
            // This event is sent for every accepted click once the box is checked, before any
            // field is validated.
            AccountApi.sendEventLog("click_login", null, "email_register", null);
            emailAddress = EditTextUtil.getTrimmedText(this.activity.emailField);
            String verificationCode = EditTextUtil.getTrimmedText(this.activity.verificationCodeField);
            newPassword = EditTextUtil.getTrimmedText(this.activity.newPasswordField);
            confirmPassword = EditTextUtil.getTrimmedText(this.activity.againPasswordField);
            // Only the first failing check is reported. For example, with both email and code
            // empty, only the email prompt appears.
            if (emailAddress == null || TextUtils.isEmpty(emailAddress)) {
                String message = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_input_account_email");
                AccountApi.showToast(message);
                this.activity.showMessage(message);
            } else if (verificationCode == null || TextUtils.isEmpty(verificationCode)) {
                String message2 = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_input_verification_code");
                AccountApi.showToast(message2);
                this.activity.showMessage(message2);
            } else if (newPassword == null || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPassword) || confirmPassword == null || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(confirmPassword)) {
                String message3 = ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_enter_password");
                AccountApi.showToast(message3);
                this.activity.showMessage(message3);
            } else if (!newPassword.equals(confirmPassword)) {
                ToastUtil.showMessage(XBTBaseDialog.hostActivity, ResourcesUtil.getStringId(XBTBaseDialog.hostActivity, "xb_df_password"));
            } else {
                Activity hostActivity = XBTBaseDialog.hostActivity;
                AccountApi.sendEventLog("sdk_register_before", null, "email", null);
                String url = XBTConfig.URL_BASE + XBTConfig.getUriRegisterEmail();
                ProgressBarUtil.showProgressBar(hostActivity);
                // The same time string is sent as a field and also folded into the signature, so
                // both must come from this single call.
                String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
                String gameId = XBTConfig.getGameId();
                String secretKey = XBTConfig.getSecretKey();
                // Only the MD5 of the password goes into the request. The plain password is handed
                // to the callback.
                String passwordMd5 = StringUtil.MD5(newPassword);
                JSONObject o = AccountApi.buildCommonParams("");
                try {
                    o.put("gameid", gameId);
                    o.put("email", emailAddress);
                    o.put("code", verificationCode);
                    o.put("password", passwordMd5);
                    o.put("time", time);
                    // The signature is the MD5 of game id, email, code, password hash and time,
                    // joined by the literal separator, with "@" and the secret key appended.
                    // Changing any of these values or their order here changes the signature.
                    o.put("sign", StringUtil.MD5(gameId + "yah$" + emailAddress + "yah$" + verificationCode + "yah$" + passwordMd5 + "yah$" + time + "@" + secretKey));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                HttpPostUtil.post(url, o, new RegisterEmailCallback(hostActivity, emailAddress, newPassword));
            }
        }
    }
}
