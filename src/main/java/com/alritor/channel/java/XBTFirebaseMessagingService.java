/*
 * Handles incoming Firebase Cloud Messaging messages and token refreshes. Each received message
 * first starts a token fetch whose result goes to TokenCompleteListener, then logs the sender and
 * payloads. If the message has a notification with a body and the SDK currently holds an activity,
 * a system notification is posted that reopens that activity's class when tapped. On Android O and
 * later the notification channel is created before posting. A refreshed token is only logged.
 */
package com.alritor.channel.java;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import fcm.TokenCompleteListener;

public class XBTFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        XBTLogUtil.d("XBTFirebaseMessagingService：onMessageReceived start. ");
        // The fetch is asynchronous: the listener gets the task later, and this runs for every
        // message, whether or not a notification is shown.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new TokenCompleteListener(this));

        XBTLogUtil.d("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            XBTLogUtil.d("Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            XBTLogUtil.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();

            // Data-only messages, or notifications without a body, stop here after logging;
            // nothing is displayed.
            if (remoteMessage.getNotification().getBody() != null) {
                XBTLogUtil.d("XBTFirebaseMessagingService：sendNotification start. ");
                Activity activity = XBTSdk.getInstance().getActivity();
                // A null activity means no tap target class is known, so the notification is
                // skipped entirely.
                if(null != activity) {
                    Intent intent = new Intent(this, activity.getClass());
                    // If an instance of that activity is already in the task, the activities above
                    // it are closed instead of a new copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with the same intent yields the same PendingIntent each time;
                    // the immutable flag is required when targeting Android 12 or later.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                    // The id is resolved by resource name through the activity and must match the
                    // channel created below, or the notification will not show on O and later.
                    String channelId = getString(ResourcesUtil.getStringId(activity, "xb_default_notification_channel_id"));
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder =
                            new NotificationCompat.Builder(this, channelId)
                                    .setSmallIcon(ResourcesUtil.getDrawableId(activity, "icon"))
                                    .setContentTitle(title)
                                    .setContentText(body)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setContentIntent(pendingIntent);

                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (currentapiVersion >= android.os.Build.VERSION_CODES.O) {
                        // Since android Oreo notification channel is needed.
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Channel human readable title",
                                NotificationManager.IMPORTANCE_DEFAULT);
                        // Repeating this for every message does not create duplicates; a channel
                        // with an existing id is reused.
                        notificationManager.createNotificationChannel(channel);
                    }

                    // The fixed id 0 makes each new notification replace the previous one rather
                    // than add another.
                    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);

        XBTLogUtil.d("XBTFirebaseMessagingService：onNewToken start. ");
        XBTLogUtil.d("Refreshed token: " + token);

        XBTLogUtil.d("XBTFirebaseMessagingService：sendRegistrationToServer start. ");

    }
}
