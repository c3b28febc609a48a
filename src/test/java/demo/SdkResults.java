/*
 * Wraps the SDK's result callback so each code and data pair is added to a shared list and then
 * passed to the callback that was set before. last scans that list newest first, and await polls
 * last while the main looper runs. record captures whatever callback is current, so it must run
 * after the launch.
 */
package demo;

import com.alritor.listener.XBTResultCallback;
import com.alritor.openapi.XBTSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the SDK's result codes (those MainActivity's mapper only logs) while passing each on to the
 * mapper. Install after the launch, which sets the mapper.
 */
final class SdkResults {
    private static final List<String> RESULTS = new ArrayList<>();

    private SdkResults() {
    }

    static void record() {
        // This is captured once, so calling record twice chains both wrappers and records each
        // result twice.
        final XBTResultCallback mapper = XBTSdk.getInstance().getResultCallback();
        XBTSdk.getInstance().setResultCallback((code, data) -> {
            synchronized (RESULTS) {
                RESULTS.add(code + " " + data);
            }
            mapper.onResult(code, data);
        });
    }

    /** The last result with this code ("code data"), or null. */
    static String last(int code) {
        synchronized (RESULTS) {
            for (int i = RESULTS.size() - 1; i >= 0; i--) {
                // The trailing space keeps code 1 from matching entries for code 10 or 100.
                if (RESULTS.get(i).startsWith(code + " ")) {
                    return RESULTS.get(i);
                }
            }
        }
        return null;
    }

    /** Waits (running the main looper) for a result with this code. */
    static String await(int code) {
        AppHarness.pumpUntil(() -> last(code) != null, 15000);
        return last(code);
    }
}
