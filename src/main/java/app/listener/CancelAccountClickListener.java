/*
 * Click handler for the pre-cancellation screen that verifies the user's credentials with the
 * server. It reads the account and password and rejects either one when empty, showing both a
 * toast and an on-screen message. Otherwise it shows a progress bar, builds a signed request on
 * top of the common params, and posts it with a VerifyAccountCallback bound to the host activity.
 */
package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.StringUtil;

import account.AccountApi;
import account.HttpPostUtil;
import account.VerifyAccountCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancelAccountClickListener implements View.OnClickListener{
    public final XBTActivityOfCancelAccountBefore activity;

    public CancelAccountClickListener(XBTActivityOfCancelAccountBefore activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps that fall inside the fast-click window are dropped, so rapid taps do not post
        // duplicate verification requests.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // The username is read from the account field's hint, not its typed text, and is then
        // trimmed.
        final String username = activity.accountEdit.getHint().toString().trim();
        final String password = EditTextUtil.getTrimmedText(activity.passwordEdit);
        boolean isEmptyUsername = TextUtils.isEmpty(username);
        boolean isEmptyPwd = TextUtils.isEmpty(password);
        final Activity host = XBTBaseDialog.hostActivity;
        // The username is checked before the password, so when both are empty only the account
        // prompt is shown.
        if (isEmptyUsername) {
            final String message = ResourcesUtil.getStringFormResouse(host, "xb_enter_account");
            AccountApi.showToast(message);
            activity.showMessage(message);
            return;
        }
        if (isEmptyPwd) {
            final String message = ResourcesUtil.getStringFormResouse(host, "xb_enter_password");
            AccountApi.showToast(message);
            activity.showMessage(message);
            return;
        }
        final String url = XBTConfig.URL_BASE + XBTConfig.getUriVerifyAccount();
        ProgressBarUtil.showProgressBar(host);
        // The time value is the current epoch milliseconds as a decimal string, built with an
        // empty suffix.
        final String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        final String gameId = XBTConfig.getGameId();
        final String secretKey = XBTConfig.getSecretKey();
        // The password is sent only as its MD5 digest, and the same digest also feeds the
        // signature.
        final String md5 = StringUtil.MD5(password);
        final JSONObject commomParams = AccountApi.buildCommonParams("");
        try {
            commomParams.put("username", username);
            commomParams.put("gameId", gameId);
            commomParams.put("password", md5);
            commomParams.put("time", time);
            // The sign is the MD5 of gameId, username, hashed password and time joined by the
            // literal separator, followed by '@' and the secret key. Any change to the field order
            // or the separators changes the sign value.
            commomParams.put("sign", StringUtil.MD5(gameId + "yah$" + username + "yah$" + md5 + "yah$" + time + "@" + secretKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtil.post(url, commomParams, new VerifyAccountCallback(host));
    }
}
