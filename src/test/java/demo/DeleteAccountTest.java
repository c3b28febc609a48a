/*
 * Drives an email account through self-deletion end to end against a local SdkBackendServer that
 * is started fresh for each test and stopped after it. The test registers from the first-login
 * screen and reaches the password screen through the web page's sdkopenapi bridge. It checks that
 * a wrong password yields only the server's message, then deletes with the right one and follows
 * the tips dialog's OK into a script reload. It then signs in again with Google and calls
 * XBTSdk.accountCancel for the new uid twice, switching the server's bare reply code between
 * calls. Each step awaits the screen the previous one opened, so the order of calls matters.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.account.FloatJsPlugin;

import com.alritor.activity.XBTActivityOfCancelAccountBefore;
import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.dialog.CancelDialog;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.dialog.XBTTipsAlertDialog;
import com.alritor.openapi.XBTSdk;

import layaair.game.browser.ConchJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J39: an email account deletes itself from the float page: password check (a wrong one fails), confirm, deletion, switch account, and the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    private static final String EMAIL = "leaver@example.com";
    /**
     * Created in setUp on a free port for every test and stopped in tearDown, so request logs and
     * reply overrides never carry from one test to the next.
     */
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
     * Called twice on the same screen, so the password field is typed over each time;
     * LoginSteps.pause runs between typing and the click, as in cancelAndConfirm before its
     * clicks.
     */
    private void verify(XBTActivityOfCancelAccountBefore before, String password) {
        AppHarness.type(before, "ts_et_ca_password", password);
        LoginSteps.pause();
        AppHarness.click(before, "ts_btn_verify");
    }

    @Test
    public void wrongPasswordThenDeletion() throws Exception {
        // Logged in with a new email account: the float page's "delete account", the email option, the password screen.
        Activity activity = AppHarness.launchAndInit();
        XBTActivityOfFirstLogin first = LoginSteps.firstLoginScreenWithAccount();
        LoginSteps.registerFromFirstLogin(server, first, EMAIL, "secret123");
        JSBridges.opencustomerservicecenter();
        // The customer service centre opens as an XBTSdkWebViewDialog whose WebView carries the
        // sdkopenapi interface fetched on the next line.
        XBTSdkWebViewDialog web = LoginSteps.await(XBTSdkWebViewDialog.class);
        // The page calls sdkopenapi.cancelAccount (Robolectric's WebView runs no script, so the test makes the call).
        ((FloatJsPlugin) shadowOf(web.webView).getJavascriptInterface("sdkopenapi")).cancelAccount();
        XBTActivityOfCancelPlatformAccount verification = LoginSteps.await(XBTActivityOfCancelPlatformAccount.class);
        // Choosing xb_rb_bind_email before xb_btn_cpa_sure leads to the password screen awaited
        // below.
        AppHarness.click(verification, "xb_rb_bind_email");
        AppHarness.click(verification, "xb_btn_cpa_sure");
        XBTActivityOfCancelAccountBefore before = LoginSteps.await(XBTActivityOfCancelAccountBefore.class);
        // The account field's hint is the registered email, which shows the screen belongs to the
        // account just created.
        assertEquals(EMAIL, before.accountEdit.getHint().toString());

        // A wrong password: the server's msg, and no deletion.
        verify(before, "not-the-password");
        // pumpUntil gives up after 10000 ms and returns false, so a missing toast fails the
        // assertion instead of hanging the test.
        assertTrue(AppHarness.pumpUntil(() -> LoginSteps.toast().equals("wrong password"), 10000));
        assertTrue(before.isShowing());
        // requestsSince(server, 0) covers every request since the server started, so any
        // account_cancel call up to this point fails the check.
        assertFalse(LoginSteps.requestsSince(server, 0).contains("sdk/account_cancel?"));

        // The right one: confirm, the server deletes the account, and OK switches account.
        verify(before, "secret123");
        CancelDialog confirm = LoginSteps.await(CancelDialog.class);
        AppHarness.click(confirm, "xb_tv_confirm_logout");
        XBTTipsAlertDialog tips = LoginSteps.await(XBTTipsAlertDialog.class);
        assertEquals("account deleted", AppHarness.<TextView>view(tips, "dialog_message").getText().toString());
        // Clearing the recorded scripts first means the reloadJS() found below can only come from
        // the OK click, not from the earlier login.
        ConchJNI.clearScripts();
        AppHarness.click(tips, "ts_tips_btn");
        assertTrue(AppHarness.pumpUntil(() -> ConchJNI.getScripts().contains("reloadJS()"), 10000));

        // The next sign-in, with Google from the first-login screen, is an ordinary login again.
        Dialog screen = ThirdLoginRun.openScreenAgain();
        ThirdLoginRun.clickAgain(screen, "xb_google_login_btn");
        // The result is fed back with the chooser intent's own extras, so the account the chooser
        // offered comes back unchanged.
        Intent chooser = ThirdLoginRun.awaitStartedForResult(activity, 10002);
        shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_OK, new Intent().putExtras(chooser));
        String login = AppHarness.awaitJs("login");
        // The login message is passed as the assertion text, so a failure shows what the game
        // received.
        assertTrue(login, login != null && login.endsWith("\"state\":0}"));

        // The game's accountCancel(uid) for that account; replies with no msg show the SDK's own texts.
        String uid = login.replaceAll(".*\"userid\":\"([^\"]+)\".*", "$1");
        // setCancelBareCode makes the server reply with a code and no msg, so the dialog shows the
        // SDK's own text: code 0 gives the failure text, code 1 the success text.
        server.setCancelBareCode(0);
        assertEquals("Deleting the account failed.", cancelAndConfirm(uid));
        server.setCancelBareCode(1);
        assertEquals("The account is deleted.", cancelAndConfirm(uid));
    }

    /** XBTSdk.accountCancel(uid), confirm, and the text of the tips dialog that the reply opens (then OK). */
    private static String cancelAndConfirm(String uid) {
        // Reads the dialog text before clicking OK, and pauses before the call and before that
        // click as verify does before its click.
        LoginSteps.pause();
        XBTSdk.getInstance().accountCancel(uid);
        // accountCancel first asks for confirmation in a CancelDialog; only after
        // xb_tv_confirm_logout does the reply open the tips dialog read below.
        AppHarness.click(LoginSteps.await(CancelDialog.class), "xb_tv_confirm_logout");
        XBTTipsAlertDialog tips = LoginSteps.await(XBTTipsAlertDialog.class);
        String text = AppHarness.<TextView>view(tips, "dialog_message").getText().toString();
        LoginSteps.pause();
        AppHarness.click(tips, "ts_tips_btn");
        return text;
    }
}
