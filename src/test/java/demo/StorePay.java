/*
 * Shared steps for the store payment tests. partner overwrites the static partner id, and pay
 * sends the game's pay call after a pause. requestSince waits until the server has seen a given
 * payment request, and jsGotPay waits for the matching JS callback.
 */
package demo;

import com.alritor.config.XBTConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import standin.SdkBackendServer;

/** Steps the store pay tests share (J25–J27). */
final class StorePay {
    private StorePay() {
    }

    /** A store build's config names its partner id (the shipped config names Google, "1"). */
    static void partner(String id) throws ReflectiveOperationException {
        // Reflection writes the private static field directly, and set(null, …) is valid only
        // because the field is static.
        Field partner = XBTConfig.class.getDeclaredField("partnerId");
        partner.setAccessible(true);
        partner.set(null, id);
    }

    /** The game's pay(), after the 2 s within which the SDK ignores a second pay call. */
    static void pay() {
        LoginSteps.pause();
        JSBridges.pay(String.format(PayEntryTest.PAY, "gem_60", "gem_60"));
    }

    /**
     * Waits until JS has got a "pay" event of this state for the server's order, named by this field: "orderid"
     * (the result of the store's consume) or "orderNo" (the result of the server's verification).
     */
    static boolean jsGotPay(String field, String order, int state) {
        // One recorded call must meet all three checks: it is a JSBridges pay callback, it names
        // this order in the given field, and its JSON ends with the given state.
        return AppHarness.pumpUntil(() -> ExportJavaFunction.getCalls().stream().anyMatch(c -> c.startsWith("CallBackToJS JSBridges pay ")
                && c.contains("\"" + field + "\":\"" + order + "\"") && c.endsWith("\"state\":" + state + "}")), 15000);
    }

    /** Waits for the first request on this path (e.g. "pay/verify") after the first {@code from} requests; its fields. */
    static Map<String, String> requestSince(SdkBackendServer server, String path, int from) {
        // A one-element array lets the lambda hand out its match, because a lambda can only
        // capture effectively final locals.
        String[] found = new String[1];
        AppHarness.pumpUntil(() -> {
            List<String> all = server.requests();
            // subList skips the first from requests. A test passes the count taken before its own
            // pay so that earlier orders are ignored.
            found[0] = all.subList(from, all.size()).stream().filter(r -> r.startsWith(path + "?")).findFirst().orElse(null);
            return found[0] != null;
        }, 15000);
        if (found[0] == null) {
            throw new AssertionError("no request to " + path + " in " + server.requests());
        }
        return SdkBackendServer.parseForm(found[0].substring(found[0].indexOf('?') + 1));
    }
}
