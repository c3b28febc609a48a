/*
 * Runs one launch through the server-open countdown window and what follows it. A guest login with
 * a 3605 s duration opens the window, which counts down as the main looper advances and loads its
 * background image from the server. Its buttons open the community page in a browser and the
 * notice dialog. Closing the notice queries the countdown again, and a zero duration then opens no
 * window. A later login whose countdown data is an empty array opens none either, and nothing
 * crashes.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import app.account.PlatformManager;

import com.alritor.activity.XBTActivityOfAnnouncement;
import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.activity.XBTActivityOfGameServerCountdown;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkBackendServer;

/** J36: the server-open countdown after login, its notice and community buttons; a reply with no duration opens no window. */
@RunWith(RobolectricTestRunner.class)
public class ServerCountdownTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins the three fields as hours:minutes:seconds. For example, 3605 s is 1 h 0 min 5 s and
     * shows as 001:00:05.
     */
    private static String shown(XBTActivityOfGameServerCountdown c) {
        return c.hourText.getText() + ":" + c.minuteText.getText() + ":" + c.secondText.getText();
    }

    @Test
    public void countdownWithItsNoticeAndCommunity() throws Exception {
        server.setCountdownDuration(3605);
        // The open time comes empty: the window shows all the same, for the duration.
        server.setReplyField("gsCountdown", "data.countdown_time", "");
        Activity game = AppHarness.launchAndInit();
        AppHarness.guestLogin();
        XBTActivityOfGameServerCountdown countdown = LoginSteps.await(XBTActivityOfGameServerCountdown.class);
        assertEquals("001:00:05", shown(countdown));
        // Each idle moves the main looper clock on by one second, so after two of them 3605
        // becomes 3603 and the display reads 001:00:03.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("001:00:03", shown(countdown));
        // The background becomes a BitmapDrawable only once the image is decoded, and the next
        // line shows that it was fetched from img/countdown_bg.png on the server.
        assertTrue(AppHarness.pumpUntil(() -> countdown.rootLayout.getBackground() instanceof BitmapDrawable, 10000));
        assertTrue(server.requests().contains("img/countdown_bg.png?"));
        // The expected page addresses are built on the server's own port on 127.0.0.1.
        String base = "http://127.0.0.1:" + server.port() + "/";

        AppHarness.click(countdown, "xb_btn_gs_community");
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "h5/community", browser.getDataString());

        AppHarness.click(countdown, "xb_btn_gs_announcement");
        Dialog notice = LoginSteps.await(XBTActivityOfAnnouncement.class);
        assertFalse(countdown.isShowing());
        WebView page = AppHarness.view(notice, "xb_announcement_content_webview");
        assertEquals(base + "h5/notice", shadowOf(page).getLastLoadedUrl());
        // Its address is plain http, so its page gets no SDK bridge.
        assertNull(shadowOf(page).getJavascriptInterface("sdkopenapi"));
        // Closing the notice asks the server again; a reply with no duration opens no window.
        server.setCountdownDuration(0);
        // Counting before the click makes the wait below end only on the request sent after the
        // notice closes.
        long asked = countdownRequests();
        AppHarness.click(notice, "xb_iv_announcement_close");
        assertTrue(AppHarness.pumpUntil(() -> countdownRequests() > asked, 10000));
        // The condition never holds, so any window gets the full 1.5 s to appear before the
        // checks.
        AppHarness.pumpUntil(() -> false, 1500);
        assertFalse(AppHarness.latestDialog().isShowing());
        assertTrue(XBTActivityOfGameServerCountdown.instance == null);

        // No countdown set up: the reply's data is an empty array. The next login (its bind prompt, then Continue)
        // opens no window, and nothing crashes.
        List<Throwable> crashes = AppHarness.recordCrashes();
        server.setReplyField("gsCountdown", "data", new ArrayList<>());
        long before = countdownRequests();
        PlatformManager.getInstance().login();
        AppHarness.click(LoginSteps.await(XBTActivityOfBindPlatform.class), "xb_btn_continue");
        assertTrue(AppHarness.pumpUntil(() -> countdownRequests() > before, 15000));
        // The wait ends early if a crash is recorded and otherwise lasts 1.5 s.
        AppHarness.pumpUntil(() -> !crashes.isEmpty(), 1500);
        assertEquals("[]", crashes.toString());
        assertTrue(XBTActivityOfGameServerCountdown.instance == null);
    }

    /**
     * Counts the countdown queries so far. The "?" keeps other paths that share this prefix out of
     * the count.
     */
    private long countdownRequests() {
        return server.requests().stream().filter(r -> r.startsWith("sdk/gs_countdown?")).count();
    }
}
