/*
 * Logs in through the Kakao entry on the first-login screen. The test checks that the entry is
 * visible and that the click sends sdk/third_login with login_type 8 and an access token
 * containing the configured app key. It then checks that JS gets a kakao_ account with state 0.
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

/** J11: Kakao (KAKAO_APP_KEY set) from the first-login screen → login_type 8 → JS login state 0. */
@RunWith(RobolectricTestRunner.class)
public class KakaoLoginTest {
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
    public void kakaoAccountLogsIn() throws Exception {
        AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();
        // Checked before clicking, since a click on a hidden entry would prove nothing.
        assertEquals(View.VISIBLE, AppHarness.view(screen, "ts_ll_bottom_kk").getVisibility());
        AppHarness.click(screen, "ts_ll_bottom_kk");
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("8", sent.get("login_type"));
        // access_token is passed as the message, so a failure shows what was sent.
        assertTrue(sent.get("access_token"), sent.get("access_token").contains("demo-kakao-key"));
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"account\":\"kakao_") && login.endsWith("\"state\":0}"));
    }
}
