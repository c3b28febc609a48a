/*
 * Drives one guest session through three store payments for partner id 133 and checks what the
 * server and JS receive each time. The first pay() gets an order, but no test purchase is set, so
 * after a one-second wait JS has no pay event and no pay/samsung request exists. With a test
 * purchase set, the next pay sends the product, price and purchase id to pay/samsung, and JS gets
 * state 0 under both orderNo and orderid. Once the verify code is 0, the third order reaches JS as
 * orderNo with state 1.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/**
 * J27: Samsung IAP (partner 133). The payment comes back unpaid: nothing more. Paid: the purchase is consumed,
 * the server verifies, JS gets pay state 0 with the order. The server refusing it: JS gets pay state 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SamsungPayTest {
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
    public void unpaidPaidAndRefused() throws Exception {
        StorePay.partner("133");
        AppHarness.launchAndInit();
        AppHarness.guestLogin();

        StorePay.pay();
        ThirdLoginRun.awaitRequest(server, "pay/order");
        // The condition never holds, so the wait runs its whole 1000 ms and gives a late pay event
        // time to show up.
        AppHarness.pumpUntil(() -> false, 1000);
        assertNull(AppHarness.lastJs("pay"));
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("pay/samsung?")));

        IapHelper.setTestPurchase(true);
        StorePay.pay();
        Map<String, String> sent = StorePay.requestSince(server, "pay/samsung", 0);
        assertEquals("gem_60", sent.get("product_id"));
        assertEquals("0.99", sent.get("truePayMoney"));
        assertTrue(sent.get("purchaseId"), sent.get("purchaseId").startsWith("purchase-gem_60-"));
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderNo", sent.get("orderid"), 0));
        assertTrue(StorePay.jsGotPay("orderid", sent.get("orderid"), 0));

        server.setPayVerifyCode(0);
        IapHelper.setTestPurchase(true);
        // Counting the requests before this pay makes requestSince skip the second payment's
        // pay/samsung request and return the third order.
        int from = server.requests().size();
        StorePay.pay();
        String order = StorePay.requestSince(server, "pay/samsung", from).get("orderid");
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderNo", order, 1));
    }
}
