/*
 * Resets a registered account's password through the find-password screen, then logs in with the
 * new password. The reset asks the server for an email code, types that code and the new password
 * twice, and submits. It must end on the first-login screen. server.lastEmailCode returns the code
 * the server recorded for the email, so it is read only after the reset_pwd request has arrived.
 * The final login starts from the first-login screen the reset returned to.
 */
package demo;

import static org.junit.Assert.assertTrue;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfLogin;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J19: code and new password → back to the first-login screen; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resetThenLoginWithNewPassword() throws Exception {
        AppHarness.launchAndInit();
        String email = "bob@example.com";
        LoginSteps.registerFromFirstLogin(server, LoginSteps.firstLoginScreenWithAccount(), email, "old-pass");
        XBTActivityOfLogin account = LoginSteps.accountScreen(LoginSteps.relogin());

        AppHarness.click(account, "xb_tv_login_password_find");
        XBTActivityOfBindEmailOrFindPassword reset = LoginSteps.await(XBTActivityOfBindEmailOrFindPassword.class);
        AppHarness.type(reset, "xb_email_edt_email", email);
        // A digit typed into the code field and erased before the code is asked for: Send stays clickable.
        AppHarness.type(reset, "xb_email_edt_verification_code", "1");
        AppHarness.type(reset, "xb_email_edt_verification_code", "");
        assertTrue(AppHarness.view(reset, "xb_email_tv_send_verification_code").isClickable());
        AppHarness.click(reset, "xb_email_tv_send_verification_code");
        // The code read on the next line exists only once this request has reached the server.
        AppHarness.pumpUntil(() -> LoginSteps.requestsSince(server, 0).contains("type=reset_pwd"), 15000);
        AppHarness.type(reset, "xb_email_edt_verification_code", server.lastEmailCode(email));
        AppHarness.type(reset, "xb_bind_email_et_password", "new-pass");
        AppHarness.type(reset, "xb_bind_email_et_password_again", "new-pass");
        LoginSteps.pause();
        AppHarness.click(reset, "xb_email_btn_find");
        // A finished reset returns to the first-login screen.
        XBTActivityOfFirstLogin first = LoginSteps.await(XBTActivityOfFirstLogin.class);
        assertTrue(LoginSteps.requestsSince(server, 0).contains("sdk/reset_password?"));

        // A new account screen is opened from the first-login screen, replacing the one opened
        // before the reset.
        account = LoginSteps.accountScreen(first);
        AppHarness.type(account, "xb_et_login_account", email);
        AppHarness.type(account, "xb_et_login_password", "new-pass");
        ExportJavaFunction.clearCalls();
        AppHarness.click(account, "xb_login_account_btn");
        String login = AppHarness.awaitJs("login");
        // The login must succeed with state 0 and name the reset account.
        assertTrue(login, login.endsWith("\"state\":0}") && login.contains("\"account\":\"" + email + "\""));
    }
}
