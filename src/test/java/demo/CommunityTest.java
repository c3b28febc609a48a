/*
 * Follows the official community window through several phases: an empty server reply, a full one,
 * an article, the "not today" choice, a second role, and finally the Naver lounge calls. Each
 * phase changes the community reply with setReplyField or clearReplyFields and counts
 * sdk/community requests to see whether the SDK asked the server again. Uncaught exceptions on any
 * thread are recorded from the empty-reply phase on and checked twice, because failures on
 * background threads do not reach the test's own assertions. ShadowImagesMedia and
 * ShadowBitmapFiles replace platform image handling for this class.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.openapi.XBTSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/** J35: the official community window from the server's reply; "not today"; the Naver lounge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowImagesMedia.class, ShadowBitmapFiles.class})
public class CommunityTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private long communityRequests() {
        // Counts requests whose path starts with sdk/community?, so each startCommunity that
        // reaches the server adds one.
        return server.requests().stream().filter(r -> r.startsWith("sdk/community?")).count();
    }

    private static XBTActivityOfCommunity awaitCommunity() {
        return LoginSteps.await(XBTActivityOfCommunity.class);
    }

    @Test
    public void officialCommunityFromServerThenNotTodayAndNaverLounge() throws Exception {
        Activity game = AppHarness.launchAndInit();
        AppHarness.guestLogin();
        // Enters the game as role r1, the role that the later "not today" choice applies to.
        JSBridges.entergame("{\"roleid\":\"r1\",\"serverid\":\"s1\",\"rolename\":\"Ann\"}");
        // No community set up: the reply's data is an empty array; no window, and nothing crashes.
        List<Throwable> crashes = AppHarness.recordCrashes();
        // With an empty array as data, the SDK must still ask the server, but it must open nothing
        // and throw nothing.
        server.setReplyField("community", "data", new ArrayList<>());
        XBTSdk.getInstance().startCommunity("official");
        assertTrue(AppHarness.pumpUntil(() -> communityRequests() == 1, 10000));
        // Returns early only if a crash appears; otherwise it waits the full 1.5 s, so an empty
        // list afterwards means no crash happened in that window.
        AppHarness.pumpUntil(() -> !crashes.isEmpty(), 1500);
        assertEquals("[]", crashes.toString());
        assertFalse(AppHarness.latestDialog() instanceof XBTActivityOfCommunity);
        server.clearReplyFields("community");
        XBTSdk.getInstance().startCommunity("official");
        XBTActivityOfCommunity page = awaitCommunity();
        // Expected URLs are built from the server's actual port, matching the rewritten config.
        String base = "http://127.0.0.1:" + server.port() + "/";

        // The cover comes from its URL on the stand-in (a 32 px PNG), as does the page's background.
        assertTrue(AppHarness.pumpUntil(() -> page.firstBgView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.firstBgView.getDrawable()).getBitmap().getWidth() == 32, 10000));
        // List.contains needs an exact entry, so the cover must have been requested with nothing
        // after the ?.
        assertTrue(server.requests().contains("img/community_cover.png?"));
        assertTrue(AppHarness.pumpUntil(() -> page.rootLayout.getBackground() instanceof BitmapDrawable, 10000));
        assertEquals("Stand-in article 1", ((TextView) AppHarness.view(page, "xb_tv_article_content_first")).getText());

        // Tapping the gift pack copies its code to the clipboard, which is read back through the
        // game activity.
        AppHarness.click(page, "xb_iv_gift_pack_bg");
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("STANDIN-GIFT", clip.getPrimaryClip().getItemAt(0).getText().toString());
        AppHarness.click(page, "xb_rl_community_first_bg");
        // The cover tap starts an external VIEW intent, which Robolectric records instead of
        // launching.
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "h5/cover", browser.getDataString());

        // An article opens in its own window; closing it brings the community back.
        AppHarness.click(page, "xb_tv_article_content_first");
        Dialog article = LoginSteps.await(XBTActivityOfCommunityArticle.class);
        // The article's web view must have loaded the article's own URL on this server.
        assertEquals(base + "h5/article1", shadowOf((android.webkit.WebView) AppHarness.view(article, "xb_article_content_webview")).getLastLoadedUrl());
        // Its address is plain http, so its page gets no SDK bridge.
        assertNull(shadowOf((android.webkit.WebView) AppHarness.view(article, "xb_article_content_webview")).getJavascriptInterface("sdkopenapi"));
        AppHarness.click(article, "xb_iv_article_close");
        XBTActivityOfCommunity again = awaitCommunity();

        // "Not today", then closed: for this role the community stays shut.
        AppHarness.click(again, "xb_iv_choose");
        AppHarness.click(again, "xb_iv_community_close");
        assertFalse(again.isShowing());
        // Snapshot of the count: opening a shut community must not send a new request.
        long asked = communityRequests();
        XBTSdk.getInstance().startCommunity("official");
        // A condition that never holds turns pumpUntil into a 1 s wait that keeps the main looper
        // running.
        AppHarness.pumpUntil(() -> false, 1000);
        assertEquals(asked, communityRequests());
        assertFalse(AppHarness.latestDialog().isShowing());

        // Another role, and a reply without backgrounds: both windows open and no thread dies.
        for (String bg : new String[]{"community_page_bg", "article_page_bg", "article_text_box_bg"}) {
            // Nulls the three background fields inside the reply's data, addressed by dotted
            // paths.
            server.setReplyField("community", "data." + bg, null);
        }
        // A new role id, r2, so r1's choice does not apply and the window opens again.
        JSBridges.entergame("{\"roleid\":\"r2\",\"serverid\":\"s1\",\"rolename\":\"Bo\"}");
        // A short pause so the main looper can process entergame's work before the next call.
        AppHarness.pumpUntil(() -> false, 200);
        XBTSdk.getInstance().startCommunity("official");
        AppHarness.click(awaitCommunity(), "xb_tv_article_content_first");
        LoginSteps.await(XBTActivityOfCommunityArticle.class);
        AppHarness.pumpUntil(() -> false, 1000);
        // Covers every uncaught exception since recordCrashes, including those from both windows
        // opened without backgrounds.
        assertTrue(crashes.toString(), crashes.isEmpty());

        // The Naver lounge (its stand-in) opens, from both calls.
        ShadowLog.clear();
        XBTSdk.getInstance().startCommunity("navergame");
        XBTSdk.getInstance().startHome();
        // Both startCommunity("navergame") and startHome must each log startHome under that tag,
        // hence exactly 2.
        assertEquals(2, ShadowLog.getLogsForTag("NNGLinkStandIn").stream().filter(l -> l.msg.equals("startHome")).count());
    }
}
