/*
 * Calls the SDK's information and utility bridges after init and checks what each returns or
 * reports. On JSBridges, getSafeAreaLayout, getPkgInfo and getPhoneDeviceInfo return JSON
 * directly. The XBTSdk calls for device info, languages and SVIP info deliver their results
 * through SdkResults under 41, 39 and 43, which record() must start capturing first. The test then
 * checks the IP info fetched in the background, the clipboard copy and its JS callback, and that
 * openUrl starts an ACTION_VIEW intent. Last, the two reload calls must leave two engine scripts,
 * the second being reloadJS().
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.account.PlatformManager;

import com.alritor.openapi.XBTSdk;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J45: the info bridges (JSON returned or R(39/41/43)), clipboard, openUrl, reloadJS and restartGame. */
@RunWith(RobolectricTestRunner.class)
public class InfoBridgesTest {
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
    public void infoAndUtilityBridges() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        // Must run before the XBTSdk calls below, so their results are captured for
        // SdkResults.await.
        SdkResults.record();
        JSONObject safe = new JSONObject(JSBridges.getSafeAreaLayout());
        assertTrue(safe.toString(), safe.has("top") && safe.has("bottom"));
        JSONObject pkg = new JSONObject(JSBridges.getPkgInfo());
        assertEquals("1000101", pkg.getString("9130_game_id"));
        assertEquals("1", pkg.getString("9130_partner_id"));
        assertTrue(pkg.toString(), pkg.has("ht_version"));
        // The JSBridges device info holds only the platform, while the XBTSdk call below reports
        // brand and maxMemory.
        assertEquals("{\"platform\":\"android\"}", JSBridges.getPhoneDeviceInfo());

        XBTSdk.getInstance().getPhoneDeviceInfo();
        String device = SdkResults.await(41);
        assertTrue(device, device.contains("\"brand\"") && device.contains("\"maxMemory\""));
        XBTSdk.getInstance().gameSupportLanguages();
        String languages = SdkResults.await(39);
        assertTrue(languages, languages.contains("\"languageConf\":\"en,ko,zh-TW\""));
        XBTSdk.getInstance().getSvipInfo();
        String svip = SdkResults.await(43);
        assertTrue(svip, svip.contains("img\\/qrcode.png") && svip.contains("\"qrCodeIconBase64\":\"iVBOR"));
        // ipInfo is filled in asynchronously after init, so the test waits for it before reading
        // getIpInfo. The expected ip is the loopback address the local server sees.
        AppHarness.pumpUntil(() -> PlatformManager.getInstance().ipInfo != null, 10000);
        assertTrue(XBTSdk.getInstance().getIpInfo(), XBTSdk.getInstance().getIpInfo().contains("\"ip\":\"127.0.0.1\""));

        JSBridges.copyToClipboard("STANDIN-GIFT");
        assertTrue(AppHarness.awaitJs("copyToClipboard"), AppHarness.awaitJs("copyToClipboard").endsWith("{\"state\":0}"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text back from the system clipboard, so the copy is checked where Android
        // keeps it and not only through the callback.
        assertEquals("STANDIN-GIFT", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        XBTSdk.getInstance().openUrl("https://cdn.game-host.example/news");
        // openUrl must start an activity from this Activity; getNextStartedActivity returns null
        // if nothing was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://cdn.game-host.example/news", opened.getDataString());

        // Clearing the script log first makes the size check count only what the two calls below
        // run.
        ConchJNI.clearScripts();
        JSBridges.reloadJS();
        JSBridges.restartGame();
        // idle() runs whatever the two calls posted to the main looper before the scripts are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ConchJNI.getScripts().size());
        assertEquals("reloadJS()", ConchJNI.getScripts().get(1));
    }
}
