/*
 * Sends pay calls through the JS bridge, built from the PAY template, and counts the pay/order
 * requests the server records. There are four stages. Paying before login only logs in. An empty
 * product is refused with state 1. Two pays at once make one order and one result. Paying with the
 * server stopped fails with state 1 and closes the loading dialog. The recorded JS calls are
 * cleared before each stage, so awaitJs reads that stage's result.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alritor.dialog.AppProgressDialog;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J23: pay before login logs in first; a refused order or no network → JS "pay" state 1, and a second pay within 2 s is ignored. */
@RunWith(RobolectricTestRunner.class)
public class PayEntryTest {
    /**
     * The two %s fill productid and ApplePrdId. Passing two empty strings sends no product, which
     * the server refuses.
     */
    static final String PAY = "{\"cpbill\":\"cp-1\",\"productid\":\"%s\",\"ApplePrdId\":\"%s\",\"productname\":\"60 Gems\","
            + "\"productdesc\":\"gems\",\"serverid\":\"s7\",\"servername\":\"Seven\",\"roleid\":\"r42\","
            + "\"rolename\":\"Hero\",\"rolelevel\":3,\"price\":0.99,\"extension\":\"ext-1\"}";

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
    public void loginFirstThenRefusedOrderAndIgnoredRepeat() throws Exception {
        AppHarness.launchAndInit();
        ExportJavaFunction.clearCalls();
        JSBridges.pay(String.format(PAY, "gem_60", "gem_60"));
        String login = AppHarness.awaitJs("login");
        assertNotNull("no login", login);
        assertTrue(login, login.endsWith("\"state\":0}"));
        // Paying before login only logged in, so no order has been requested yet.
        assertEquals(0, count("pay/order?"));

        LoginSteps.pause();
        ExportJavaFunction.clearCalls();
        // No product: the server refuses the order.
        JSBridges.pay(String.format(PAY, "", ""));
        String pay = AppHarness.awaitJs("pay");
        assertNotNull("no pay", pay);
        // A refused order reaches JS with the failure text and state 1.
        assertTrue(pay, pay.contains("获取订单失败") && pay.endsWith("\"state\":1}"));
        // count covers every request since setUp, so it reaches 1 here and 2 after the next stage.
        assertEquals(1, count("pay/order?"));

        // Twice at once (the second time round, when the loading dialog no longer takes a cold start):
        // one order.
        LoginSteps.pause();
        ExportJavaFunction.clearCalls();
        JSBridges.pay(String.format(PAY, "", ""));
        JSBridges.pay(String.format(PAY, "", ""));
        AppHarness.awaitJs("pay");
        // The 1000 ms pump gives a second pay result time to arrive before the calls are counted.
        AppHarness.pumpUntil(() -> false, 1000);
        assertEquals(2, count("pay/order?"));
        // Exactly one pay result reached JS, so the second call was ignored.
        assertEquals(1, ExportJavaFunction.getCalls().stream().filter(c -> c.contains(" pay ")).count());

        // No network (the server is gone): the order fails, JS hears it and the loading dialog closes.
        LoginSteps.pause();
        ExportJavaFunction.clearCalls();
        // With the server stopped, the order request cannot connect.
        server.stop();
        JSBridges.pay(String.format(PAY, "gem_60", "gem_60"));
        pay = AppHarness.awaitJs("pay");
        assertTrue(String.valueOf(pay), pay != null && pay.endsWith("\"state\":1}"));
        // Passes whether the dialog instance is null or hidden.
        assertFalse(AppProgressDialog.instance != null && AppProgressDialog.instance.isShowing());
    }

    /**
     * Prefix match over every request line recorded since setUp.
     */
    private long count(String prefix) {
        return server.requests().stream().filter(r -> r.startsWith(prefix)).count();
    }
}
