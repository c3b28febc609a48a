/*
 * Opens the exit dialog three ways and cancels it each time, then sends the back key through the
 * activity and waits for result 37 in SdkResults. SdkResults.record starts before the first call,
 * so no result reported during the test is missed. Each check reads the newest dialog, so it must
 * follow the action that opened it.
 */
package demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.alritor.dialog.XBTHintDialog;
import com.alritor.openapi.XBTSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/**
 * J43: onExitGame, JSBridges.callBackPressed and the back key (isCpExitGame off) open the exit dialog; the back
 * key through MainActivity (which turns isCpExitGame on) → R(37). The dialog's confirm ends the process: not clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitGameTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks only at the latest dialog, so it must run straight after the action that opens it;
     * cancelling hides that dialog before the next action.
     */
    private static void assertExitDialogThenCancel() {
        Dialog dialog = AppHarness.latestDialog();
        assertTrue("no exit dialog: " + dialog, dialog instanceof XBTHintDialog && dialog.isShowing());
        AppHarness.click(dialog, "xb_btn_dialog_cancel");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogAndReturnGame() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        SdkResults.record();
        XBTSdk.getInstance().onExitGame();
        assertExitDialogThenCancel();

        JSBridges.callBackPressed();
        // Idling the main looper runs what callBackPressed queued, so the dialog exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertExitDialogThenCancel();

        // With isCpExitGame off, onKeyDown handles the back key itself, returns true and shows the
        // dialog.
        XBTSdk.getInstance().setIsCpExitGame(false);
        assertTrue(XBTSdk.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertExitDialogThenCancel();

        // Sent through the activity's own key dispatch instead of XBTSdk.onKeyDown, so the result
        // comes back through SdkResults rather than as a dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull("no R(37)", SdkResults.await(37));
    }
}
