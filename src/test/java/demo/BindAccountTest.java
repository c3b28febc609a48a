/*
 * Logs in as a guest, then walks the binding flow through XBTSdk while SdkResults records the
 * codes the SDK reports. First it makes the userBindStatus reply omit data and asks for the
 * binding status. Then it opens the bind screen, taps Kakao, and checks the third_login request
 * that results. Last, it asks for the status again. Reply overrides stay on the server until they
 * are cleared.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.openapi.XBTSdk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J21: checkBindingStatus → R36; bindAccount opens the bind screen; Kakao bound (optype is_bind) → R33; then R35. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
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
    public void bindKakaoToGuest() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        // From here on, each expected code is awaited by polling last(n) until it is non-null.
        SdkResults.record();
        // A reply without data reads as not bound.
        server.setReplyField("userBindStatus", "data", null);
        XBTSdk.getInstance().checkBindingStatus();
        assertTrue("R36", AppHarness.pumpUntil(() -> SdkResults.last(36) != null, 10000));
        // Cleared so that the later checkBindingStatus call gets the normal reply.
        server.clearReplyFields("userBindStatus");

        XBTSdk.getInstance().bindAccount();
        // latestDialog idles the looper first, so the screen that bindAccount opened is found
        // without a separate wait.
        Dialog screen = AppHarness.latestDialog();
        assertTrue("bind screen: " + screen, screen instanceof XBTActivityOfBindPlatform && screen.isShowing());
        AppHarness.click(screen, "xb_rb_bind_kakao");
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("8", sent.get("login_type"));
        assertEquals("is_bind", sent.get("optype"));
        // Binding goes through the same third_login endpoint, marked by optype is_bind and
        // carrying the logged-in uid.
        assertEquals("100001", sent.get("uid"));
        assertTrue("R33", AppHarness.pumpUntil(() -> SdkResults.last(33) != null, 10000));

        XBTSdk.getInstance().checkBindingStatus();
        assertTrue("R35", AppHarness.pumpUntil(() -> SdkResults.last(35) != null, 10000));
    }
}
