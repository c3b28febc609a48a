/*
 * Checks how login() chooses its path from the cached user, in three steps of one launch. The
 * first guest login registers an account, and its reply carries an sdk_token. The next login()
 * sends that token to quick_login, and JS gets state 0 for user 100001. When quick_login replies
 * with success but no data, the first-login screen opens instead and JS gets no login event.
 * LoginSteps.relogin then covers the switch.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.account.PlatformManager;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.utils.DataUtil;

import java.nio.file.Files;
import java.util.List;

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
        Activity activity = AppHarness.launchAndInit();
        String guest = AppHarness.guestLogin();
        assertTrue(guest, guest.endsWith("\"state\":0}"));
        assertTrue(String.join("\n", server.requests()).contains("sdk/register?"));
        // The regex keeps only the captured sdk_token value. Without that field the string stays
        // whole, and the token check below fails.
        String sdkToken = guest.replaceAll(".*\"sdk_token\":\"([^\"]+)\".*", "$1");

        // The user is cached (files and prefs) and reads back as stored: the router logs in by its sdk_token
        // (a reply without config, whose values go unused, all the same).
        String stored = new String(Files.readAllBytes(activity.getFileStreamPath("XBTLastUserData.txt").toPath()));
        // The file's bytes must equal what DataUtil reads back, so the file and the cached user
        // agree before login() uses them.
        assertEquals(stored, DataUtil.getInstance(activity).getLastUserData().toString());
        server.setReplyField("uriQuickLogin", "data.config", null);
        ExportJavaFunction.clearCalls();
        PlatformManager.getInstance().login();
        String quick = AppHarness.awaitJs("login");
        assertTrue(quick, quick.endsWith("\"state\":0}") && quick.contains("\"userid\":\"100001\""));
        String req = server.requests().stream().filter(r -> r.startsWith("sdk/quick_login?")).findFirst().orElse("");
        // The first quick_login request is parsed from its query part, and its sdk_token must be
        // the one from the guest reply.
        assertTrue(req, SdkBackendServer.parseForm(req.substring(req.indexOf('?') + 1)).get("sdk_token").equals(sdkToken));

        // A success reply without data: no login, the first-login screen instead, and nothing crashes.
        List<Throwable> crashes = AppHarness.recordCrashes();
        server.setReplyField("uriQuickLogin", "data", null);
        ExportJavaFunction.clearCalls();
        PlatformManager.getInstance().login();
        LoginSteps.await(XBTActivityOfFirstLogin.class);
        AppHarness.pumpUntil(() -> !crashes.isEmpty(), 1000);
        assertEquals("[]", crashes.toString());
        assertNull(AppHarness.lastJs("login"));

        // After a switch: the first-login screen.
        LoginSteps.relogin();
    }
}
