package demo;

import static org.junit.Assert.assertTrue;

import app.account.PlatformManager;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J5: first launch → guest; a cached user → quick login by its sdk_token; after a switch → the first-login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInRouterTest {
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
    public void routesByCacheAndSwitch() throws Exception {
        AppHarness.launchAndInit();
        String guest = AppHarness.guestLogin();
        assertTrue(guest, guest.endsWith("\"state\":0}"));
        assertTrue(String.join("\n", server.requests()).contains("sdk/register?"));
        String sdkToken = guest.replaceAll(".*\"sdk_token\":\"([^\"]+)\".*", "$1");

        // The user is cached (files and prefs): the router logs in by its sdk_token.
        ExportJavaFunction.clearCalls();
        PlatformManager.getInstance().login();
        String quick = AppHarness.awaitJs("login");
        assertTrue(quick, quick.endsWith("\"state\":0}") && quick.contains("\"userid\":\"100001\""));
        String req = server.requests().stream().filter(r -> r.startsWith("sdk/quick_login?")).findFirst().orElse("");
        assertTrue(req, SdkBackendServer.parseForm(req.substring(req.indexOf('?') + 1)).get("sdk_token").equals(sdkToken));

        // After a switch: the first-login screen.
        LoginSteps.relogin();
    }
}
