/*
 * Drives a Google Play purchase whose first server check fails, then checks that entering the game
 * sends it again. The test logs in as a guest and makes the server answer verification with code
 * 0. It also makes the billing client report a paid purchase, so JS gets pay state 1 and the
 * purchase stays owned. It then switches the server to code 1, calls entergame, and pumps until a
 * second pay/google request arrives and the store owns nothing. verifications() parses the
 * server's request log, and owned() asks the billing client which in-app purchases remain.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.pay.GooglePayManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J24: a paid purchase the server refuses → JS "pay" state 1, kept; on enterGame it is sent again and consumed. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayReplenishTest {
    /**
     * Started on a free port before each test and stopped after it, so a test never reads another
     * test's requests.
     */
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        // setTestPurchase is called on the class, not on an instance, so it is switched off here,
        // ahead of stopping the server.
        BillingClient.setTestPurchase(false);
        server.stop();
    }

    @Test
    public void leftoverPurchaseIsSentAgainOnEnterGame() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        LoginSteps.pause();
        // Clearing the recorded JS calls means awaitJs("pay") can only return the callback from
        // this purchase.
        ExportJavaFunction.clearCalls();
        server.setPayVerifyCode(0);
        BillingClient.setTestPurchase(true);
        JSBridges.pay(String.format(PayEntryTest.PAY, "gem_60", "gem_60"));
        String pay = AppHarness.awaitJs("pay");
        // A refused verification ends in state 1, and the purchase must still be owned (count 1)
        // so that entergame has something to send again.
        assertTrue(pay, pay != null && pay.endsWith("\"state\":1}"));
        assertEquals(1, owned());

        server.setPayVerifyCode(1);
        JSBridges.entergame("{\"serverid\":\"s7\",\"servername\":\"Seven\",\"roleid\":\"r42\",\"rolename\":\"Hero\",\"rolelevel\":3}");
        // Two verifications are expected: the refused one from pay and the second one from
        // entergame. owned() drops to 0 once that purchase is consumed.
        AppHarness.pumpUntil(() -> verifications().size() == 2 && owned() == 0, 15000);
        List<Map<String, String>> sent = verifications();
        assertEquals(2, sent.size());
        // The second request carries the same server order id and the same partner_token as the
        // first, which shows it is the leftover purchase and not a new one.
        assertEquals("SO00000001", sent.get(1).get("orderid"));
        assertEquals(sent.get(0).get("partner_token"), sent.get(1).get("partner_token"));
        assertEquals(0, owned());
        // The replenishment_success event may arrive after the consume, so it gets its own wait.
        AppHarness.pumpUntil(() -> String.join("\n", server.requests()).contains("event=replenishment_success"), 5000);
        assertTrue(String.join("\n", server.requests()).contains("event=replenishment_success"));
    }

    /**
     * Each logged request such as "pay/google?a=1&b=2" becomes a map of its form fields, in
     * arrival order, so index 0 is the first verification.
     */
    private List<Map<String, String>> verifications() {
        return server.requests().stream().filter(r -> r.startsWith("pay/google?"))
                .map(r -> SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1))).collect(Collectors.toList());
    }

    /** How many purchases the device still owns, as the store reports them. */
    private static int owned() {
        // Turns the asynchronous query into a count. The callback fills found and sets done, and
        // pumpUntil runs until then. If the callback does not run within 5 s, found stays empty
        // and 0 is returned.
        List<Object> found = new ArrayList<>();
        // A one-element array, because a local variable captured by a lambda must be effectively
        // final.
        boolean[] done = {false};
        GooglePayManager.getInstance().billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, list) -> {
                    found.addAll(list);
                    done[0] = true;
                });
        AppHarness.pumpUntil(() -> done[0], 5000);
        return found.size();
    }
}
