/*
 * Opens the first-login screen, checks that the Apple button is visible, and taps it. It then
 * reads the third_login parameters that the server received and the login line delivered to JS. It
 * checks the token prefix, a non-empty userID, and an account beginning firebaseApple_ with state
 * 0.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J14: Apple through Firebase (IS_APPLE_LOGIN) → login_type 9 with the Firebase ID token and uid → JS login 0. */
@RunWith(RobolectricTestRunner.class)
public class AppleLoginTest {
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
    public void appleLogsIn() throws Exception {
        AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();
        // Visibility is checked separately because performClick also works on a hidden view.
        assertEquals(View.VISIBLE, AppHarness.view(screen, "ts_ll_bottom_apple").getVisibility());
        AppHarness.click(screen, "ts_ll_bottom_apple");
        // awaitRequest returns the parameters of the server request as a map keyed by field name.
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("9", sent.get("login_type"));
        assertTrue(sent.get("identityToken"), sent.get("identityToken").startsWith("idtoken-apple.com?locale="));
        assertTrue(sent.get("userID"), !sent.get("userID").isEmpty());
        String login = AppHarness.awaitJs("login");
        // endsWith pins state 0 as the final field, which a plain contains on the line would not
        // guarantee.
        assertTrue(login, login.contains("\"account\":\"firebaseApple_") && login.endsWith("\"state\":0}"));
    }
}
