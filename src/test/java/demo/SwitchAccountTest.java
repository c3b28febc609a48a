/*
 * Runs logout, login and relogin in one launch. A logout sent before init finishes gets state 1,
 * while init still succeeds afterwards. The following login opens the first-login screen, and its
 * quick-login button gives JS login state 0. A relogin then makes the engine run reloadJS(),
 * leaves the SDK logged out and sends no quick_login request.
 */
package demo;

import static org.junit.Assert.assertTrue;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.openapi.XBTSdk;

import layaair.game.browser.ConchJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J20: logout before init → "logout" state 1; after logout the next login() opens the first-login screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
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
    public void logoutBeforeInitThenSwitch() throws Exception {
        AppHarness.launch();
        // This is sent right after launch, before initSdk has reached JS, and that timing is what
        // the state 1 below depends on.
        JSBridges.logout();
        String logout = AppHarness.awaitJs("logout");
        assertTrue(logout, logout.endsWith("\"state\":1}"));
        assertTrue(AppHarness.awaitJs("initSdk").endsWith("\"state\":0}"));

        // The game asked to switch: login() opens the first-login screen, not a guest account.
        JSBridges.login();
        XBTActivityOfFirstLogin first = LoginSteps.await(XBTActivityOfFirstLogin.class);
        AppHarness.click(first, "xb_quick_login_btn");
        assertTrue(AppHarness.awaitJs("login").endsWith("\"state\":0}"));

        // Logout of a logged-in user: JS reloads, the user is gone, and login() opens the screen again.
        ConchJNI.clearScripts();
        LoginSteps.relogin();
        assertTrue(ConchJNI.getScripts().contains("reloadJS()"));
        assertTrue(!XBTSdk.getInstance().isLogin());
        assertTrue(!LoginSteps.requestsSince(server, 0).contains("sdk/quick_login?"));
    }
}
