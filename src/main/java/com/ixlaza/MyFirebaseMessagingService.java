package com.ixlaza;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a system notification for data pushes that neither uninstall tracking nor Braze claims.
 * All other pushes produce nothing here.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String DEEPLINK_HOST = "ixlaza://";
    private String channelId = "com.ixlaza.default";
    private String BUNDLE_KEY_GCM_OBJECT = "gcmNotificationObject";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        // Order matters: uninstall-tracking pings are dropped before Braze sees them, and Braze
        // gets the first chance at the rest so its pushes are not shown twice.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            // uninstall tracking message - nothing to show
        } else if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            // not a braze message - handle normally

            if ("YOUR_FCM_SENDER_ID".equals(remoteMessage.getFrom()) || (remoteMessage.getFrom() == null)) {
                CRMPushNotification notification = new CRMPushNotification();

                if (remoteMessage.getData().containsKey("message")) {
                    notification.message = remoteMessage.getData().get("message");
                }

                if (remoteMessage.getData().containsKey("title")) {
                    notification.title = remoteMessage.getData().get("title");
                }

                if (remoteMessage.getData().containsKey("type")) {
                    notification.type = remoteMessage.getData().get("type");
                }

                if (remoteMessage.getData().containsKey("type_id")) {
                    notification.type_id = remoteMessage.getData().get("type_id");
                }

                // A non-numeric tracking_id throws NumberFormatException here and no notification
                // is shown. A missing or null one becomes 0.
                if (remoteMessage.getData().containsKey("tracking_id") && (remoteMessage.getData().get("tracking_id") != null)) {
                    notification.tracking_id = Long.valueOf(remoteMessage.getData().get("tracking_id"));
                } else {
                    notification.tracking_id = 0L;
                }

                if (remoteMessage.getData().containsKey("tpn_uuid")) {
                    notification.tpn_uuid = remoteMessage.getData().get("tpn_uuid");
                }

                if (remoteMessage.getData().containsKey("tpn_signature")) {
                    notification.tpn_signature = remoteMessage.getData().get("tpn_signature");
                }

                if (remoteMessage.getData().containsKey("profile_uri")) {
                    notification.profile_uri = remoteMessage.getData().get("profile_uri");
                }

                if (remoteMessage.getData().containsKey("image_url")) {
                    notification.image_url = remoteMessage.getData().get("image_url");
                }

                if (notification.title == null) {
                    notification.title = "Ixlaza";
                }

                // Null, empty or whitespace-only messages show nothing.
                if (!TextUtils.isEmpty(notification.message != null ? notification.message.trim() : "")) {
                    notification.fromInfServers = true;
                    sendNotification(notification);
                }
            }
        }
    }

    private void sendNotification(CRMPushNotification notification) {
        String deeplink = "";

        if (TextUtils.isEmpty(notification.type)) {
            notification.type = "browse";
        }

        if (!TextUtils.isEmpty(notification.profile_uri)) {
            // A profile_uri that already carries the scheme is used as is, so the prefix is never
            // doubled.
            if (notification.profile_uri.contains(this.DEEPLINK_HOST)) {
                deeplink = notification.profile_uri;
            } else {
                deeplink = this.DEEPLINK_HOST + notification.profile_uri;
            }
        } else if (notification.type.equals("notifications")) {
            deeplink = this.DEEPLINK_HOST + notification.type;
        } else {
            deeplink = this.DEEPLINK_HOST + notification.type + "/" + notification.type_id;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The whole notification rides along under gcmNotificationObject, so CRMPushNotification
        // must stay storable as an intent extra.
        intent.putExtra(this.BUNDLE_KEY_GCM_OBJECT, notification);

        // Pushes with the same deeplink share one PendingIntent, and FLAG_UPDATE_CURRENT replaces
        // its extras with those of the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notification.title + " - " + notification.message)
                .setContentText(notification.message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(notification.message);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Adding icon to notification
        Notification builtNotification = notificationBuilder.build();
        if (builtNotification.contentView != null) {
            builtNotification.contentView.setImageViewResource(android.R.id.icon, R.drawable.notification_icon);
        }
        // The fixed id 0 makes each new push replace the one still showing rather than stack.
        notificationManager.notify(0 /* ID of notification */, builtNotification);
    }
}
