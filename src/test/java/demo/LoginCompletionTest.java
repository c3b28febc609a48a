/*
 * Checks what follows a completed login. After a guest login, the registration event and the first
 * heartbeat must appear. After a quick login from the first-login screen, that screen must close,
 * and the heartbeat must repeat after 300 s of looper time with the new session's uid and
 * sdk_token. The clock is advanced with idleFor rather than waited on, so the 300 s pass at once.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritor.activity.XBTActivityOfFirstLogin;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J17: the dialogs close, the first-login events fire, and the heartbeat posts every 300 s. */
@RunWith(RobolectricTestRunner.class)
public class LoginCompletionTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> heartbeats() {
        return server.requests().stream().filter(r -> r.startsWith("sdk/heartbeat?")).collect(Collectors.toList());
    }

    @Test
    public void completionEventsDialogsAndHeartbeat() throws Exception {
        AppHarness.launchAndInit();
        // The first login: the registration event, and the heartbeat starts at once.
        AppHarness.guestLogin();
        // Exactly one heartbeat right after the first login, together with
        // af_complete_registration in the request log.
        AppHarness.pumpUntil(() -> heartbeats().size() == 1
                && LoginSteps.requestsSince(server, 0).contains("event=af_complete_registration"), 10000);
        assertTrue(LoginSteps.requestsSince(server, 0).contains("event=af_complete_registration"));
        assertEquals(1, heartbeats().size());

        // A later login from the first-login screen: the screen closes.
        XBTActivityOfFirstLogin first = LoginSteps.relogin();
        // Counted before the quick login, so the wait below sees the heartbeat that this login
        // starts.
        int before = heartbeats().size();
        // Keeps the tap from landing within 2 s of the previous one, which the SDK would ignore.
        LoginSteps.pause();
        AppHarness.click(first, "xb_quick_login_btn");
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.endsWith("\"state\":0}"));
        assertFalse(first.isShowing());
        // The token that the later heartbeat must carry.
        String sdkToken = login.replaceAll(".*\"sdk_token\":\"([^\"]+)\".*", "$1");

        // 300 s later on the looper's clock: the heartbeat posts again with the session's uid and sdk_token.
        AppHarness.pumpUntil(() -> heartbeats().size() > before, 5000);
        // The count after this login's first beat, so the next beat can only come from the 300 s
        // timer.
        int now = heartbeats().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        AppHarness.pumpUntil(() -> heartbeats().size() > now, 10000);
        List<String> beats = heartbeats();
        String beat = beats.get(beats.size() - 1);
        assertTrue(beat, SdkBackendServer.parseForm(beat.substring(beat.indexOf('?') + 1)).get("sdk_token").equals(sdkToken));
        // The beat must also carry uid 100002, this later session's uid.
        assertTrue(beat, beat.contains("uid=100002"));
    }
}
