/*
 * Registers an account by email, then logs in again through the account screen under four server
 * conditions: a wrong password, a success reply without data, a reply without config, and an
 * account deleted on the server. Each attempt types the fields, clears the recorded JS calls and
 * clicks the login button, so lastJs("login") sees only that attempt's result. Reply overrides are
 * set on the server between attempts and cleared before the third. The deletion is posted straight
 * to the server over HTTP.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTTipsAlertDialog;
import com.alritor.utils.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J8: email and password; a wrong password shows the server's msg; a deleted account (1001) the tips dialog. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clearing the calls before the click keeps awaitJs from returning an earlier login's result.
     */
    private static String loginAs(XBTActivityOfLogin account, String email, String password) {
        AppHarness.type(account, "xb_et_login_account", email);
        AppHarness.type(account, "xb_et_login_password", password);
        ExportJavaFunction.clearCalls();
        AppHarness.click(account, "xb_login_account_btn");
        return AppHarness.awaitJs("login");
    }

    /** The backend deletes the account (as its account-cancel endpoint does). */
    private void deleteOnServer(String uid) throws Exception {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String gameId = XBTConfig.getGameId();
        String sign = StringUtil.MD5(gameId + "yah$" + uid + "yah$" + time + "@" + XBTConfig.getSecretKey());
        // Enabling output makes HttpURLConnection send a POST whose body is the form below.
        // getResponseCode sends the request, and closing the input stream ends the exchange.
        HttpURLConnection c = (HttpURLConnection) new URL(XBTConfig.URL_BASE + "sdk/account_cancel").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("gameId=" + gameId + "&uid=" + uid + "&time=" + time + "&sign=" + sign)
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void passwordLoginAndErrors() throws Exception {
        AppHarness.launchAndInit();
        String email = "cat@example.com";
        String reg = LoginSteps.registerFromFirstLogin(server, LoginSteps.firstLoginScreenWithAccount(), email, "right-pass");
        // Pulls the userid value out of the registration result. If the key is absent, replaceAll
        // returns the whole string unchanged.
        String uid = reg.replaceAll(".*\"userid\":\"([^\"]+)\".*", "$1");
        XBTActivityOfLogin account = LoginSteps.accountScreen(LoginSteps.relogin());

        // Wrong password: the server's msg, no login.
        AppHarness.type(account, "xb_et_login_account", email);
        AppHarness.type(account, "xb_et_login_password", "wrong-pass");
        ExportJavaFunction.clearCalls();
        AppHarness.click(account, "xb_login_account_btn");
        // pumpUntil only waits for the toast. The assertion that follows is what fails the test if
        // the toast never appears.
        AppHarness.pumpUntil(() -> "wrong password".equals(LoginSteps.toast()), 15000);
        assertEquals("wrong password", LoginSteps.toast());
        assertNull(AppHarness.lastJs("login"));
        assertTrue(account.isShowing());

        // A success reply without data: the login fails (its event reaches the server), and the screen stays.
        server.setReplyField("uriLogin", "data", null);
        AppHarness.type(account, "xb_et_login_password", "right-pass");
        // Counting from here means only this attempt's requests are searched for the failure
        // event.
        int before = server.requests().size();
        LoginSteps.pause();
        AppHarness.click(account, "xb_login_account_btn");
        assertTrue(AppHarness.pumpUntil(() -> LoginSteps.requestsSince(server, before).contains("&event=sdk_login_fail&"), 15000));
        assertNull(AppHarness.lastJs("login"));
        assertTrue(account.isShowing());

        // A reply without config (whose values go unused) logs in all the same.
        server.clearReplyFields("uriLogin");
        server.setReplyField("uriLogin", "data.config", null);
        LoginSteps.pause();
        String login = loginAs(account, email, "right-pass");
        // A successful login ends with state 0 and carries the uid that registration returned.
        assertTrue(login, login.endsWith("\"state\":0}") && login.contains("\"userid\":\"" + uid + "\""));
        assertTrue(LoginSteps.requestsSince(server, 0).contains("sdk/login?"));

        // The account is deleted: code 1001 opens the tips dialog with the server's msg.
        deleteOnServer(uid);
        // relogin goes back to the first-login screen, and a new account screen is opened from it.
        account = LoginSteps.accountScreen(LoginSteps.relogin());
        AppHarness.type(account, "xb_et_login_account", email);
        AppHarness.type(account, "xb_et_login_password", "right-pass");
        ExportJavaFunction.clearCalls();
        AppHarness.click(account, "xb_login_account_btn");
        // Code 1001 opens the tips dialog instead of sending a login result to JS.
        XBTTipsAlertDialog tips = LoginSteps.await(XBTTipsAlertDialog.class);
        assertEquals("this account has been deleted", tips.messageView.getText().toString());
        assertNull(AppHarness.lastJs("login"));
    }
}
