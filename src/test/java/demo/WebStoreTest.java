/*
 * Checks that the floating-window store and the customer service centre open in the SDK web
 * dialog. After init and a guest login, the test opens the store and reads the URL that the
 * dialog's WebView loaded. It then closes that dialog through the page's sdkopenapi bridge and
 * opens customer service. The two URLs must share the float page and query and differ only in the
 * hash route.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import app.account.FloatJsPlugin;

import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J34: the web store and the customer service centre open in the SDK's web dialog at the URLs the code builds. */
@RunWith(RobolectricTestRunner.class)
public class WebStoreTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The URL the shown web dialog loaded. */
    private static String webDialogUrl() {
        Dialog d = AppHarness.latestDialog();
        // Only the newest dialog is looked at; it must be the SDK web dialog and still showing.
        assertTrue("no web dialog: " + d, d instanceof XBTSdkWebViewDialog && d.isShowing());
        // xbt_web_pay_content is the id of the WebView inside that dialog.
        return shadowOf((WebView) AppHarness.view(d, "xbt_web_pay_content")).getLastLoadedUrl();
    }

    @Test
    public void storeAndCustomerServiceOpenInWebDialog() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        String base = "http://127.0.0.1:" + server.port() + "/";
        // Bounded by & on both sides, so uid=4 cannot pass by matching inside uid=42.
        String user = "&uid=" + XBTSdk.getInstance().getUserData().get("uid") + "&";

        XBTSdk.getInstance().floatingWindowStore();
        String store = webDialogUrl();
        assertTrue(store, store.startsWith(base + "h5/float?sdk_host_ver=2.0&") && store.contains(user));
        // The store page's address is the active reply's webStoreUrl.
        assertTrue(store, store.endsWith("#/store?storeUrl=" + base + "h5/store"));
        Dialog web = AppHarness.latestDialog();
        ((FloatJsPlugin) shadowOf((WebView) AppHarness.view(web, "xbt_web_pay_content"))
                .getJavascriptInterface("sdkopenapi")).closeWindow();
        // Waits for the dialog to hide, with 2000 as the limit handed to pumpUntil.
        AppHarness.pumpUntil(() -> !web.isShowing(), 2000);
        assertFalse(web.isShowing());

        JSBridges.opencustomerservicecenter();
        // Waits for a newer dialog, so webDialogUrl reads the customer service page and not the
        // closed store dialog.
        AppHarness.pumpUntil(() -> AppHarness.latestDialog() != web, 2000);
        String service = webDialogUrl();
        assertTrue(service, service.startsWith(base + "h5/float?sdk_host_ver=2.0&") && service.contains(user));
        // Everything before '#' must equal the store URL, so only the route changes, to
        // #/customerService.
        assertEquals(store.substring(0, store.indexOf('#')) + "#/customerService", service);
    }
}
