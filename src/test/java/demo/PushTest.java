/*
 * Feeds the messaging service a message and a new token, and sends a Facebook app-call broadcast.
 * It then reads the posted notification and the log lines under two tags. Debug mode is switched
 * on after launch so the service's log lines are recorded. The main looper is idled after the
 * message and after the broadcast so that posted work runs before the checks.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alritor.channel.java.XBTFirebaseMessagingService;
import com.alritor.utils.XBTLogUtil;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/** J32: a push with a notification posts one that opens the app; a new token is logged; the FB receiver logs shares. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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
     * Substring match over the messages recorded under one tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void notificationOpensTheAppTokenAndShareAreLogged() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        XBTLogUtil.setIsDebugMode(true);
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service through its lifecycle, attached to the test
        // application.
        XBTFirebaseMessagingService service = Robolectric.setupService(XBTFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage("fcm-sender", Collections.singletonMap("event", "sale"),
                "Weekend sale", "Gems are 20% off"));
        // Runs work the message handling posted to the main looper before the notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the notification posted under id 0. It must carry the message's body as its text.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull("no notification posted", n);
        assertEquals("Gems are 20% off", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent must target the launched activity's class, so tapping
        // the notification reopens the app.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(activity.getClass().getName(), opens.getComponent().getClassName());
        assertTrue(logged("XBTSdk", "FCM token: fcm-"));

        // The refreshed token is logged synchronously, so no idle is needed before the check.
        service.onNewToken("token-refreshed-1");
        assertTrue(logged("XBTSdk", "Refreshed token: token-refreshed-1"));

        // The receiver matches this action and logs the call id and result under the HelloFacebook
        // tag.
        app.sendBroadcast(new Intent("com.facebook.platform.AppCallResultBroadcast")
                .putExtra("app_call_id", "share-7").putExtra("action", "share"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("HelloFacebook", "call share-7 succeeded"));
    }
}
