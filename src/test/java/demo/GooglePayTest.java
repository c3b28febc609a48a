/*
 * Runs one guest session through three Google Play payments and checks what the server, the store,
 * JS and the analytics libraries each see. In the first, the billing client cancels the flow, so
 * only pay/order is sent and JS gets states 2 then 1. In the second, a test purchase is paid,
 * verified, consumed and reported through role_order, pay_count and purchase events. In the third,
 * the server answers verification with 420: the purchase is still consumed, but no result with
 * orderNo follows and no second role_order is sent. nextPay() must run between payments because
 * the SDK ignores a second pay within 2 s.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.pay.GooglePayManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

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
import org.robolectric.RuntimeEnvironment;

import standin.SdkBackendServer;

/**
 * J23 order → Google Play (partner id "1"); J24 billing: unpaid, paid (with the J28 reports), the server's 420.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * The shared PAY template filled with gem_60, with the role id turned into "r 42". The space
     * lets the role_order check show that the value comes back intact after the form is parsed.
     */
    private static final String PAY = String.format(PayEntryTest.PAY, "gem_60", "gem_60").replace("r42", "r 42");

    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        BillingClient.setTestPurchase(false);
        server.stop();
    }

    @Test
    public void unpaidThenPaidThenRefused() throws Exception {
        startLoggedIn();
        // Unpaid: the store reports the flow cancelled.
        JSBridges.pay(PAY);
        // The cancelled flow yields two pay callbacks, so the test waits for at least two before
        // reading the list.
        AppHarness.pumpUntil(() -> payStates().size() >= 2, 15000);
        // Order matters here: state 2 must come before state 1.
        assertEquals("[2, 1]", payStates().toString());
        Map<String, String> order = form("pay/order?").get(0);
        assertEquals("gem_60", order.get("product_id"));
        assertEquals("cp-1", order.get("game_orderid"));
        // Partner id "1": the server's order went to Google Play.
        assertEquals("SO00000001", GooglePayManager.getInstance().pendingParam.getOrderID());
        assertEquals("gem_60", GooglePayManager.getInstance().productDetails.getProductId());
        // No verification has been sent yet, because nothing was paid.
        assertTrue(form("pay/google?").isEmpty());

        // Paid: verified, consumed, JS "pay" state 0, and the J28 reports.
        nextPay();
        BillingClient.setTestPurchase(true);
        JSBridges.pay(PAY);
        // Waits for every effect of the paid path at once, since they arrive through different
        // requests and callbacks. The orderNo match catches the JS result that reports the order.
        AppHarness.pumpUntil(() -> !payStates().isEmpty() && form("pay/role_order?").size() == 1
                && form("pay/pay_count?").size() == 1 && owned().isEmpty()
                && ExportJavaFunction.getCalls().stream().anyMatch(c -> c.contains("\"orderNo\"")), 15000);
        // Every pay callback in this round must be state 0. nextPay cleared the list, so the
        // states from the first round don't count.
        assertTrue(payStates().toString(), !payStates().isEmpty() && payStates().stream().allMatch(s -> s == 0));
        Map<String, String> verify = form("pay/google?").get(0);
        assertEquals("SO00000002", verify.get("orderid"));
        assertEquals("gem_60", verify.get("product_id"));
        assertEquals("USD", verify.get("truePayCurrency"));
        assertTrue(owned().isEmpty());
        assertEquals("r 42", form("pay/role_order?").get(0).get("roleid"));
        // The uid of the guest that startLoggedIn logged in.
        assertEquals("100001", form("pay/pay_count?").get(0).get("uid"));
        // The purchase events reach sdk/event_log asynchronously, so the test pumps for them
        // before asserting.
        AppHarness.pumpUntil(() -> events().contains("event=af_purchase") && events().contains("event=first_purchase"), 5000);
        assertTrue(events(), events().contains("event=af_purchase") && events().contains("event=first_purchase"));
        // The same two events must also be logged through AppsFlyer, each entry written as the
        // event name followed by its values.
        String af = String.join("\n", AppsFlyerLib.getInstance().getLoggedEvents());
        assertTrue(af, af.contains("af_purchase {") && af.contains("first_purchase {"));
        List<String> fb = new ArrayList<>();
        // Firebase gets fb_purchase rather than af_purchase, alongside first_purchase.
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            fb.add(e.name);
        }
        assertTrue(fb.toString(), fb.contains("fb_purchase") && fb.contains("first_purchase"));

        // The server's 420: consumed, no fail result and no pay report (the consume itself still tells JS state 0).
        nextPay();
        server.setPayVerifyCode(420);
        BillingClient.setTestPurchase(true);
        JSBridges.pay(PAY);
        // Waits for the second verification and the consume. It then pumps one more second with a
        // condition that never holds, so a late fail result or report has time to arrive before
        // the negative checks.
        AppHarness.pumpUntil(() -> form("pay/google?").size() == 2 && owned().isEmpty(), 15000);
        AppHarness.pumpUntil(() -> false, 1000);
        assertEquals(2, form("pay/google?").size());
        assertTrue(owned().isEmpty());
        // Only state 0 is allowed, from the consume; a fail state here would mean the 420 reached
        // JS.
        assertTrue(payStates().toString(), payStates().stream().allMatch(s -> s == 0));
        assertTrue(ExportJavaFunction.getCalls().stream().noneMatch(c -> c.contains("\"orderNo\"")));
        // Still exactly one role_order, the one from the paid round; the refused order adds none.
        assertEquals(1, form("pay/role_order?").size());
    }

    /** Waits as a player does between two purchases (the SDK ignores a second pay within 2 s). */
    private static void nextPay() {
        // Sleeps past the 2 s guard, then clears JS calls so that payStates() and the orderNo
        // check see only the next payment.
        LoginSteps.pause();
        ExportJavaFunction.clearCalls();
    }

    private void startLoggedIn() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        LoginSteps.pause();
        ExportJavaFunction.clearCalls();
    }

    /** The states of the "pay" events JS got, in order. */
    private static List<Integer> payStates() {
        // Keeps lines like CallBackToJS JSBridges pay {…"state":0} and takes the digits before the
        // closing brace. A pay line that does not end this way is left whole by replaceAll, and
        // then parseInt throws.
        return ExportJavaFunction.getCalls().stream().filter(c -> c.startsWith("CallBackToJS JSBridges pay "))
                .map(c -> Integer.parseInt(c.replaceAll(".*\"state\":(\\d+)}$", "$1"))).collect(Collectors.toList());
    }

    /**
     * The requests that start with prefix, for example "pay/google?", each parsed into its form
     * fields, in arrival order.
     */
    private List<Map<String, String>> form(String prefix) {
        return server.requests().stream().filter(r -> r.startsWith(prefix))
                .map(r -> SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1))).collect(Collectors.toList());
    }

    private String events() {
        // The event-log requests joined by new lines, so one contains("event=x") searches all of
        // them.
        return server.requests().stream().filter(r -> r.startsWith("sdk/event_log?")).collect(Collectors.joining("\n"));
    }

    /** The purchases the device still owns, as the store reports them. */
    private static List<Purchase> owned() {
        // The asynchronous query result is copied into found. The list comes back empty as well if
        // the callback doesn't arrive within 5 s.
        List<Purchase> found = new ArrayList<>();
        boolean[] done = {false};
        GooglePayManager.getInstance().billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, list) -> {
                    found.addAll(list);
                    done[0] = true;
                });
        AppHarness.pumpUntil(() -> done[0], 5000);
        return found;
    }
}
