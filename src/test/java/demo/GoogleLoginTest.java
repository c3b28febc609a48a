/*
 * Checks Google One Tap from the first-login screen: a cancelled chooser reports two events and
 * returns to the same screen instance, offline answers are retried only up to a limit, and a
 * chosen account logs in even when the reply lacks review and config. Attempts are counted from
 * the activity's started-for-result queue. SignInClient's network-error hook is on only around the
 * offline step.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.google.android.gms.auth.api.identity.SignInClient;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.SdkBackendServer;

/**
 * J9: Google One Tap from the first-login screen; a closed chooser leads back to that screen, and network errors
 * are retried a bounded number of times.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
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
    public void oneTapLogsInAfterACancelledTry() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();

        // The user closes the One Tap chooser: back to the first-login screen.
        AppHarness.click(screen, "xb_google_login_btn");
        ThirdLoginRun.awaitStartedForResult(activity, 10002);
        shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_CANCELED, null);
        // Both cancel events must reach the server's event log.
        assertTrue(ThirdLoginRun.sawEvent(server, "cancel_login_google"));
        assertTrue(ThirdLoginRun.sawEvent(server, "GG_cancel_event"));
        screen = AppHarness.latestDialog();
        // assertSame proves the screen shown again is XBTActivityOfFirstLogin.instance itself, not
        // a new dialog.
        assertSame(XBTActivityOfFirstLogin.instance, screen);
        assertTrue(screen.isShowing());

        // Offline, each answer fails with a network error: One Tap is tried again three times, no more.
        SignInClient.setTestNetworkError(true);
        ThirdLoginRun.clickAgain(screen, "xb_google_login_btn");
        // Four starts, the first try plus three retries; each is answered OK and fails with the
        // network error the hook forces.
        for (int i = 0; i < 4; i++) {
            Intent offline = ThirdLoginRun.awaitStartedForResult(activity, 10002);
            shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_OK, new Intent().putExtras(offline));
        }
        // A condition that never holds: one second for a fifth start to appear before the queue is
        // drained.
        AppHarness.pumpUntil(() -> false, 1000);
        // Drains every remaining started-for-result intent; one with code 10002 would be a retry
        // past the limit.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("One Tap tried a fourth time", 10002, r.requestCode);
        }
        // Switched off before the next try so the chooser can succeed.
        SignInClient.setTestNetworkError(false);
        screen = AppHarness.latestDialog();

        // Again, and the user picks the account the chooser offers; a reply without review and config logs in.
        server.setReplyField("uriThirdLogin", "data.review", null);
        server.setReplyField("uriThirdLogin", "data.config", null);
        ThirdLoginRun.clickAgain(screen, "xb_google_login_btn");
        Intent chooser = ThirdLoginRun.awaitStartedForResult(activity, 10002);
        shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_OK, new Intent().putExtras(chooser));
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("6", sent.get("login_type"));
        assertEquals("idtoken-demo-client-id.apps.example", sent.get("IdToken"));
        // The request carries the configured client id next to the id token.
        assertEquals("demo-client-id.apps.example", sent.get("client_id"));
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"account\":\"google_") && login.endsWith("\"state\":0}"));
    }
}
