/*
 * Exercises the float ball a guest login shows: its icon loads from the server, a drag snaps it to
 * the nearer edge and saves the place, a tap opens the web user centre, and a drop on the delete
 * area hides it after confirmation. Touches go straight to the ball's view, with the main looper
 * idled after each, and drag idles 300 ms more so the snap ends before the position is read. Each
 * step starts where the previous one left the ball, so the order matters. ShadowImagesMedia is
 * installed for the whole class.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import app.account.FloatJsPlugin;
import app.pelletro.FloatWindowManager;
import app.pelletro.FloatWindowNotchListener;

import com.alritor.activity.XBTActivityOfBindPlatform;
import com.alritor.dialog.XBTCloseFloatWindowDialog;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.SharePreferencesHelper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.SdkBackendServer;

/** J33: the float ball after login: drag and snap, the delete area, and the web user centre it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImagesMedia.class)
public class FloatBallTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The ball a first login shows. */
    private static FloatWindowManager ballAfterLogin() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        FloatWindowManager ball = FloatWindowManager.getInstance();
        // pumpUntil fails after five seconds if the ball never shows.
        assertTrue("no float ball after login", AppHarness.pumpUntil(() -> ball.isShowing.get(), 5000));
        return ball;
    }

    /** A finger on the ball: down at (0,0), moved by (dx,dy), lifted there; then the snap runs. */
    private static void drag(FloatWindowManager ball, int dx, int dy) {
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_MOVE, dx, dy);
        touch(ball, MotionEvent.ACTION_UP, dx, dy);
        // The extra 300 ms of looper time lets the snap after ACTION_UP reach its final position.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a MotionEvent at the current uptime with view-local coordinates and no meta state,
     * then idles the main looper so the handlers run.
     */
    private static void touch(FloatWindowManager ball, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ball.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The saved place is the dcgamefloatview entry of the "data" preferences, written as x|y.
     */
    private static String savedPlace() {
        return SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), 0, "data",
                "dcgamefloatview", "");
    }

    @Test
    public void dragSnapsTapOpensUserCentreDeleteAreaHides() throws Exception {
        FloatWindowManager ball = ballAfterLogin();
        // Its icon is the active reply's floatBallConf.floatUrl on the stand-in (a 32 px PNG).
        ImageView icon = ball.floatView.findViewById(ResourcesUtil.getViewID(ball.context, "iv_floatview"));
        assertTrue(AppHarness.pumpUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32, 10000));
        assertTrue(server.requests().contains("img/float.png?"));
        // The x of the right edge is the screen width less the ball's width, and its half is the
        // middle.
        int right = ball.screenWidth - ball.floatView.getWidth();
        // Dropped right of the middle: it snaps to the right edge, and the place is kept.
        drag(ball, right / 2 + 10, 100);
        assertEquals(right, ball.floatParams.x);
        assertEquals(right + "|100", savedPlace());
        // Dropped left of the middle: the left edge.
        drag(ball, -right / 2 - 10, 0);
        assertEquals(0, ball.floatParams.x);
        assertEquals("0|100", savedPlace());
        // With cutout data on a sensor-portrait screen, a drop right of the middle snaps right too.
        int asked = ball.activity.getRequestedOrientation();
        // One 80 by 80 cutout rectangle is reported; afterwards the cutout is cleared with false
        // and null and the orientation is restored, so later steps see the first screen again.
        new FloatWindowNotchListener(ball).onResult(true, Collections.singletonList(new Rect(0, 0, 80, 80)));
        ball.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        drag(ball, right / 2 + 10, 0);
        assertEquals(right, ball.floatParams.x);
        new FloatWindowNotchListener(ball).onResult(false, null);
        ball.activity.setRequestedOrientation(asked);

        // Tapped: the web user centre at H5_FLOAT_VIEW_URL for this user.
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        touch(ball, MotionEvent.ACTION_UP, 0, 0);
        Dialog web = AppHarness.latestDialog();
        assertTrue("no web user centre: " + web, web instanceof XBTSdkWebViewDialog && web.isShowing());
        WebView page = AppHarness.view(web, "xbt_web_pay_content");
        String url = shadowOf(page).getLastLoadedUrl();
        String uid = XBTSdk.getInstance().getUserData().get("uid").toString();
        // The URL must point at the local server's /h5/float with sdk_host_ver=2.0 first and carry
        // this user's uid as a query parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/h5/float?sdk_host_ver=2.0&"));
        assertTrue(url, url.contains("&uid=" + uid + "&"));
        // The page binds the guest account through sdkopenapi: the bind screen opens in its place.
        FloatJsPlugin sdkopenapi = (FloatJsPlugin) shadowOf(page).getJavascriptInterface("sdkopenapi");
        assertNotNull(sdkopenapi);
        sdkopenapi.bindAccount();
        Dialog bind = LoginSteps.await(XBTActivityOfBindPlatform.class);
        assertFalse(web.isShowing());
        AppHarness.click(bind, "xb_btn_continue");

        // Dropped on the delete area: asked, then hidden.
        drag(ball, ball.deleteParams.x - ball.floatParams.x, ball.deleteParams.y - ball.floatParams.y);
        Dialog ask = AppHarness.latestDialog();
        assertTrue("no XBTCloseFloatWindowDialog: " + ask, ask instanceof XBTCloseFloatWindowDialog && ask.isShowing());
        AppHarness.click(ask, "xbt_btn_dialog_sure");
        assertFalse(ball.isShowing.get());
        assertFalse(ball.floatView.isAttachedToWindow());
    }
}
