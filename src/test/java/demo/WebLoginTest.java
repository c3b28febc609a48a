/*
 * Checks the web login path. With isBanShuPkg set in the backend's active reply, login() must open
 * the SDK web user dialog on its login route and send no register request. Robolectric runs no
 * page script, so the test then plays the page's part through the dialog's sdkopenapi bridge. It
 * expects a game login that carries the page's uid and token, and the dialog closed.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.account.FloatJsPlugin;

import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTSdkWebViewUserDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J16: active sets isBanShuPkg; login() opens the web login, and the page's onLoginSuccess logs the game in. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {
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
    public void webPageLogsIn() throws Exception {
        // Must come before launchAndInit, since the flag arrives in the active reply that init
        // gets.
        server.setActiveField("isBanShuPkg", 1);
        AppHarness.launchAndInit();
        JSBridges.login();
        XBTSdkWebViewUserDialog dialog = LoginSteps.await(XBTSdkWebViewUserDialog.class);
        assertEquals(XBTConfig.H5_USER_VIEW_URL + "gameid=1000101#/login", shadowOf(dialog.webView).getLastLoadedUrl());
        // Index 0 covers every request of the test, so no sdk/register call may have gone out
        // while the page opened.
        assertFalse(LoginSteps.requestsSince(server, 0).contains("sdk/register?"));

        // The page calls sdkopenapi.onLoginSuccess (Robolectric's WebView runs no script, so the test makes the call).
        FloatJsPlugin page = (FloatJsPlugin) shadowOf(dialog.webView).getJavascriptInterface("sdkopenapi");
        page.onLoginSuccess("{\"uid\":\"7001\",\"username\":\"webuser\",\"token\":\"web-token\",\"review\":0,\"fb_private\":\"\"}");
        String login = AppHarness.awaitJs("login");
        // The callback JSON must end with state 0, and its userid is the uid 7001 that the page
        // passed.
        assertTrue(login, login.endsWith("\"state\":0}"));
        assertTrue(login, login.contains("\"userid\":\"7001\"") && login.contains("\"token\":\"web-token\""));
        assertFalse(dialog.isShowing());
    }
}
