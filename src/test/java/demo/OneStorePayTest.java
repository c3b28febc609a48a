/*
 * Drives three OneStore purchases against a backend server that setUp starts fresh for each test.
 * The first purchase runs with no test purchase armed. The second runs with one armed, and the
 * third runs after the server's verify reply is switched. Each purchase goes through StorePay.pay.
 * The test then reads back the form the SDK posted to pay/onestore and the pay results that JS
 * received. PurchaseClient.setTestPurchase is called again before the third purchase, after the
 * verify code has changed.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gaa.sdk.iap.PurchaseClient;

import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/**
 * J26: OneStore IAP (partner 134). The purchase flow comes back unpaid: nothing more. Paid: the purchase is
 * consumed, the server verifies, JS gets pay state 0 with the order. The server refusing it: JS gets pay state 1.
 */
@RunWith(RobolectricTestRunner.class)
public class OneStorePayTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        // A new server on a free port per test. tearDown stops it, so recorded requests never
        // carry over between tests.
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unpaidPaidAndRefused() throws Exception {
        StorePay.partner("134");
        AppHarness.launchAndInit();
        AppHarness.guestLogin();

        StorePay.pay();
        // The order request reaching the server shows the purchase flow started. The 1000 ms pump
        // uses a condition that never holds, which gives any late pay result or verify request
        // time to arrive before the checks.
        ThirdLoginRun.awaitRequest(server, "pay/order");
        AppHarness.pumpUntil(() -> false, 1000);
        assertNull(AppHarness.lastJs("pay"));
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("pay/onestore?")));

        PurchaseClient.setTestPurchase(true);
        StorePay.pay();
        // Searching from index 0 finds the first pay/onestore post, which is the one the armed
        // purchase sent.
        Map<String, String> sent = StorePay.requestSince(server, "pay/onestore", 0);
        assertEquals("gem_60", sent.get("productId"));
        assertEquals("1000.0", sent.get("truePayMoney"));
        assertTrue(sent.get("purchaseToken"), sent.get("purchaseToken").startsWith("token-TEST."));
        // The same order must reach JS under both keys, orderNo and orderid, with state 0. The
        // recorded call list becomes the failure message.
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderNo", sent.get("orderid"), 0));
        assertTrue(StorePay.jsGotPay("orderid", sent.get("orderid"), 0));
        // The product paid for earlier stays pending; the purchase still goes to the server once.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("pay/onestore?")).count());

        // Switches the server's verify reply so it refuses the purchase, which JS must then hear
        // as state 1.
        server.setPayVerifyCode(0);
        PurchaseClient.setTestPurchase(true);
        // Marks where the third purchase's requests begin, so requestSince skips the second
        // purchase's pay/onestore post.
        int from = server.requests().size();
        StorePay.pay();
        String order = StorePay.requestSince(server, "pay/onestore", from).get("orderid");
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderNo", order, 1));
    }
}
