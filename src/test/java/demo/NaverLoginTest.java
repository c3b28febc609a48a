/*
 * Logs in through the Naver entry on the first-login screen. The test checks that the entry is
 * visible and that the click sends sdk/third_login with login_type 7 and an access token
 * containing the configured client id. It then checks that JS gets a naver_ account with state 0.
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

/** J12: Naver ID login (NGLOGIN_CLIENT_ID and _SECRET set) from the first-login screen → login_type 7 → JS login state 0. */
@RunWith(RobolectricTestRunner.class)
public class NaverLoginTest {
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
    public void naverLogsIn() throws Exception {
        AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();
        // Asserted before the click, so a hidden entry fails here rather than as a missing
        // request.
        assertEquals(View.VISIBLE, AppHarness.view(screen, "ts_ll_bottom_ng").getVisibility());
        AppHarness.click(screen, "ts_ll_bottom_ng");
        // Waits for the third_login request and returns its parsed form fields.
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("7", sent.get("login_type"));
        assertTrue(sent.get("access_token"), sent.get("access_token").contains("demo-naver-login-client"));
        String login = AppHarness.awaitJs("login");
        // Both the naver_ account prefix and the final state 0 are required, with the whole line
        // shown on failure.
        assertTrue(login, login.contains("\"account\":\"naver_") && login.endsWith("\"state\":0}"));
    }
}
