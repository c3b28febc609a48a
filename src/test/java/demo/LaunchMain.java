/*
 * Launches the app once under Robolectric against a local SdkBackendServer and prints what
 * happens, as a runnable entry point rather than a check. Log output goes to standard output with
 * the SDK's debug logging on. The run waits for the initSdk callback and prints it, or prints a
 * note if none came.
 */
package demo;

import com.alritor.utils.XBTLogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/**
 * The program's start: the stand-in server, then MainActivity from the launcher intent with XBTApplication,
 * printing the Android log and each call into the engine stand-in until the SDK has reported its init.
 * Run with: mvn -q test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        XBTLogUtil.setIsDebugMode(true);
        SdkBackendServer server = AppHarness.startServer();
        // The finally block stops the server even when the launch or the wait throws.
        try {
            AppHarness.launch();
            String init = AppHarness.awaitJs("initSdk");
            // When awaitJs returns null because no initSdk callback arrived, a note is printed
            // instead of failing.
            System.out.println("LaunchMain: " + (init == null ? "the SDK reported no init" : "JS received " + init));
        } finally {
            server.stop();
        }
    }
}
