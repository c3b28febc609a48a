/*
 * Shared steps that the login tests build on: waiting out the 2 s tap guard, waiting for a given
 * dialog, going from a guest login back to the first-login screen, opening the account screen, and
 * registering by email with the code the server issued. relogin() logs out, waits for reloadJS()
 * in the engine's script log, clears JS calls and calls login(), so later awaitJs calls see only
 * the new login. The class also reads resource strings, the server's request log and the latest
 * toast.
 */
package demo;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.utils.PlatformConfig;

import java.util.List;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.SdkBackendServer;

/** Steps of the login jobs that several tests take on the way (issue 5). */
final class LoginSteps {
    private LoginSteps() {
    }

    /** Waits as a user does between taps: the SDK ignores a second tap within 2 s (FastClickUtils). */
    static void pause() {
        try {
            // 2100 ms, just over the 2 s guard, so the next tap counts.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag; this sets it again
            // so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until the dialog is the shown one. */
    static <T extends Dialog> T await(Class<T> type) {
        // Both conditions must hold. A dialog that is latest but dismissed, or shown but of
        // another type, keeps the wait going.
        AppHarness.pumpUntil(() -> type.isInstance(AppHarness.latestDialog()) && AppHarness.latestDialog().isShowing(),
                15000);
        Dialog d = AppHarness.latestDialog();
        assertNotNull(d);
        // Repeats the check after the wait, which returns after 15 s either way, and fails naming
        // the dialog that was actually shown.
        if (!type.isInstance(d) || !d.isShowing()) {
            throw new AssertionError("shown: " + d + ", expected " + type.getSimpleName());
        }
        return type.cast(d);
    }

    /** A guest login, then the game's logout() and login(): the first-login screen. */
    static XBTActivityOfFirstLogin firstLoginScreen() {
        AppHarness.guestLogin();
        return relogin();
    }

    /** From the first-login screen, the account (email/password) screen. */
    static XBTActivityOfLogin accountScreen(Dialog firstLogin) {
        // Pauses first, because the step just before may have tapped within 2 s.
        pause();
        AppHarness.click(firstLogin, "ts_ll_bottom_login_guest");
        return await(XBTActivityOfLogin.class);
    }

    /** On the register screen: sends the code, types it, the password twice, and taps Register. */
    static void register(SdkBackendServer server, XBTActivityOfRegisterEmail reg, String email, String password) {
        AppHarness.type(reg, "xb_edt_register_email", email);
        AppHarness.click(reg, "xb_tv_send_verification_code");
        // Waits until the server has issued a code for this email, then types the code it most
        // recently issued.
        AppHarness.pumpUntil(() -> server.lastEmailCode(email) != null, 15000);
        AppHarness.type(reg, "xb_edt_verification_code", server.lastEmailCode(email));
        AppHarness.type(reg, "xb_et_newpassword", password);
        AppHarness.type(reg, "xb_et_again_newpassword", password);
        // The pause lets the Register tap count after the send-code tap, and clearing calls leaves
        // only this registration's JS result.
        pause();
        ExportJavaFunction.clearCalls();
        AppHarness.click(reg, "xb_btn_login");
    }

    /** A first-login screen whose account button shows (a config without IS_HUAWEI_LOGIN). */
    static XBTActivityOfFirstLogin firstLoginScreenWithAccount() {
        // Changed before the first-login screen is opened, since whether the account button shows
        // depends on it.
        PlatformConfig.getInstance().setData("IS_HUAWEI_LOGIN", "false");
        return firstLoginScreen();
    }

    /** First-login screen → account screen → "register email": registers; returns the "login" line JS gets. */
    static String registerFromFirstLogin(SdkBackendServer server, Dialog firstLogin, String email, String password) {
        XBTActivityOfLogin account = accountScreen(firstLogin);
        AppHarness.click(account, "xb_tv_register_email");
        register(server, await(XBTActivityOfRegisterEmail.class), email, password);
        return AppHarness.awaitJs("login");
    }

    /** The game's logout(), then login(): back on the first-login screen. */
    static XBTActivityOfFirstLogin relogin() {
        ConchJNI.clearScripts();
        JSBridges.logout();
        // The logout of a logged-in user (R 7) sends JS no event, only reloadJS().
        AppHarness.pumpUntil(() -> ConchJNI.getScripts().contains("reloadJS()"), 15000);
        // Cleared after logout and before login, so awaitJs("login") can't pick up the earlier
        // login line.
        ExportJavaFunction.clearCalls();
        JSBridges.login();
        return await(XBTActivityOfFirstLogin.class);
    }

    /** The named string of the app's resources. */
    static String string(String name) {
        Context c = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    /** Requests the stand-in got after the first {@code from} of them, joined by new lines. */
    static String requestsSince(SdkBackendServer server, int from) {
        List<String> all = server.requests();
        // from must not exceed the current count, or subList throws; with from 0, every request is
        // joined.
        return String.join("\n", all.subList(from, all.size()));
    }

    /** The text of the latest toast, or "" */
    static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        // Returns "" when no toast was shown, so callers can call contains without a null check.
        return t == null ? "" : t;
    }
}
