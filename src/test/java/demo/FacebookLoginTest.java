/*
 * Logs in with Facebook, then checks the server-side uid login that cached Facebook ids trigger.
 * The first login's request and the "data" SharedPreferences supply the ids; logout clears fb_uid,
 * and the test writes the ids back by hand, first with a wrong uid that the server refuses, then
 * with the saved one. The screen object is reused across clicks through ThirdLoginRun.clickAgain.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.alritor.utils.ResourcesUtil;

import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.SdkBackendServer;

/**
 * J10: Facebook login and /me → login_type 2; then, with cached Facebook ids, the server's uid login: a stale
 * cache gets the server's 508 (toast, no login), the right one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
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
    public void facebookThenCachedUidLogin() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();
        AppHarness.click(screen, "ts_ll_bottom_facebook");
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        // login_type 2 is the Facebook route; the token prefix and the fb_private address are what
        // this test environment's Facebook answer carries.
        assertEquals("2", sent.get("login_type"));
        assertTrue(sent.get("partner_token"), sent.get("partner_token").startsWith("token-fb-"));
        assertTrue(sent.get("fb_private"), sent.get("fb_private").contains("@facebook.example"));
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"account\":\"facebook_") && login.endsWith("\"state\":0}"));
        // The access token goes to the server, not to the device log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(sent.get("partner_token"))));
        Map<String, String> log = ThirdLoginRun.awaitRequest(server, "sdk/fb_login_log");
        assertEquals("2", log.get("logs_type"));
        assertEquals("Success", log.get("code"));
        // The cached ids are saved now because logout below clears them.
        SharedPreferences data = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        String partnerUid = data.getString("fb_partner_uid", "");
        String fbUid = data.getString("fb_uid", "");
        assertEquals(sent.get("partner_uid"), partnerUid);

        // Logout clears the cache; a later start finds the ids that a login left (here: first a stale uid).
        JSBridges.logout();
        screen = ThirdLoginRun.openScreenAgain();
        // Read after openScreenAgain, so logout has already run; only fb_uid is asserted empty.
        assertEquals("", data.getString("fb_uid", ""));
        // commit writes synchronously, so the next click already finds the wrong uid 100001.
        data.edit().putString("fb_partner_uid", partnerUid).putString("fb_uid", "100001").commit();
        ThirdLoginRun.clickAgain(screen, "ts_ll_bottom_facebook");
        assertEquals("100001", ThirdLoginRun.awaitRequest(server, "sdk/fb_login_by_server").get("uid"));
        // Waits up to five seconds for any toast; the refused uid login must show the
        // xb_fbloginfail text.
        AppHarness.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(ResourcesUtil.getStringFormResouse(activity, "xb_fbloginfail"), ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.lastJs("login"));

        // Puts the saved fb_uid back, so the second fb_login_by_server request must carry it and
        // the login must name that uid.
        data.edit().putString("fb_uid", fbUid).commit();
        ThirdLoginRun.clickAgain(screen, "ts_ll_bottom_facebook");
        assertEquals(fbUid, ThirdLoginRun.awaitRequest(server, "sdk/fb_login_by_server", 2).get("uid"));
        login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"uid\":\"" + fbUid + "\"") && login.endsWith("\"state\":0}"));
    }
}
