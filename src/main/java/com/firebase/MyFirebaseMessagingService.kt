/*
 * Handles incoming push messages by filtering them on sender and on Braze handling, then copying
 * their data keys into a GcmNotification. Campaign pushes are posted on the event bus while an
 * activity is attached; every other push goes to showNotification. showNotification turns the
 * notification's profile_uri or its type and type_id into a deep link, records analytics and posts
 * a system notification. Link and external types are handed to NotificationRouter instead, after
 * the service registers on the event bus, where onEvent feeds posted NotificationEvents back into
 * showNotification.
 */
package com.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixlaza.Application
import com.ixlaza.R
import com.ixlaza.api.ApiEvents
import com.ixlaza.model.base.GcmNotification
import com.ixlaza.util.AnalyticsTracker
import com.ixlaza.util.AppUtils
import me.leolin.shortcutbadger.ShortcutBadger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Builds the deep-link URI first, because the link and external cases return before any
     * analytics or notification work happens.
     */
    private fun showNotification(gcmNotification: GcmNotification) {

        // A missing type defaults to browse, so the fallback branch below builds prefix + browse/
        // + type_id.
        if (TextUtils.isEmpty(gcmNotification.type))
            gcmNotification.type = "browse"

        val deep_link: String
        if (!TextUtils.isEmpty(gcmNotification.profile_uri)) {
            deep_link = if (gcmNotification.profile_uri.contains(DEEP_LINK_PREFIX))
                gcmNotification.profile_uri
            else
                DEEP_LINK_PREFIX + gcmNotification.profile_uri
        } else {
            // Link and external types with a non-empty type_id build no notification here;
            // NotificationRouter handles them, and the service first registers on the event bus,
            // where onEvent listens for NotificationEvent.
            if ((gcmNotification.type == "link" || gcmNotification.type == "external") && !TextUtils.isEmpty(gcmNotification.type_id)) {
                if (!Application.getEventBus().isRegistered(this)) {
                    Application.getEventBus().register(this)
                }
                val notificationRouter = NotificationRouter()
                notificationRouter.handleLinkNotification(applicationContext, gcmNotification)
                return
            } else if (gcmNotification.type == "convertedApplink") {
                // For convertedApplink, type_id is used verbatim as the URI, and the service
                // unregisters from the event bus.
                deep_link = gcmNotification.type_id
                Application.getEventBus().unregister(this)
            } else {
                if (gcmNotification.type == "notifications") {
                    deep_link = DEEP_LINK_PREFIX + gcmNotification.type
                } else {
                    deep_link = DEEP_LINK_PREFIX + gcmNotification.type + "/" + gcmNotification.type_id
                }
            }
        }

        // Analytics runs only for notifications that reach this point, so link and external ones
        // that returned earlier are not tracked here.
        trackNotificationEvent(gcmNotification)

        // Android O and later need a channel; it is created on the first call and found by the
        // lookup on later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            if (notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.lightColor = Color.GREEN
                notificationChannel.enableVibration(true)
                notificationChannel.description = "Reviewly"
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }


        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deep_link))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("gcmNotificationObject", gcmNotification)

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are replaced by the newest notification's extras.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        // The title joins title and message, for example Alice - liked your review; the big-text
        // style below shows the full message when the notification is expanded.
        val notificationBuilder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
                .setSmallIcon(notificationIcon)
                .setContentTitle(gcmNotification.title + " - " + gcmNotification.message)
                .setContentText(gcmNotification.message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(gcmNotification.message))
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val notification = notificationBuilder.build()
        // contentView can be null, so the icon override is applied only when a view exists.
        if (notification.contentView != null)
            notification.contentView.setImageViewResource(android.R.id.icon, R.drawable.notification_icon)
        try {
            // Sets the launcher badge count to 1; any exception from the badge library is ignored
            // so the notification is still posted.
            ShortcutBadger.applyNotification(applicationContext, notification, 1)
        } catch (ignored: Exception) {
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notification)

    }

    /**
     * Derives a content category from type_id, or from message when type_id is null, then picks
     * one tracker call by a keyword in the message; nothing is tracked when message is null or
     * matches no keyword.
     */
    private fun trackNotificationEvent(gcmNotification: GcmNotification) {
        var id = "unknown"

        if (gcmNotification.message != null) {
            if (gcmNotification.type_id != null) {
                if (gcmNotification.type_id.contains("review")) {
                    id = "review"
                } else if (gcmNotification.type_id.contains("photo")) {
                    id = "photo"
                } else if (gcmNotification.type_id.contains("question")) {
                    id = "question"
                }
            } else {
                if (gcmNotification.message.contains("answer")) {
                    id = "answer"
                } else if (gcmNotification.message.contains("comment")) {
                    id = "comment"
                }
            }

            // The checks run in order, so a message containing both like and commented is tracked
            // only as a like; for example, Bob liked your photo with type_id photo_9 calls
            // trackLikeNotification with photo.
            if (gcmNotification.message.contains("like") || gcmNotification.message.contains("useful")) {
                AnalyticsTracker.trackLikeNotification(AppUtils.getUserId(this), id)
            } else if (gcmNotification.message.contains("answered")) {
                AnalyticsTracker.trackAnsweredNotification(AppUtils.getUserId(this), id)
            } else if (gcmNotification.message.contains("replied")) {
                AnalyticsTracker.trackRepliedNotification(AppUtils.getUserId(this), id)
            } else if (gcmNotification.message.contains("commented")) {
                AnalyticsTracker.trackCommentedNotification(AppUtils.getUserId(this), id)
            }
        }

    }

    /**
     * Event bus callback: a posted NotificationEvent that carries a notification is shown through
     * the same path as a pushed message.
     */
    fun onEvent(event: ApiEvents.NotificationEvent) {
        if (event.notification != null)
            showNotification(event.notification)
    }

    /**
     * Through short-circuiting, the Braze handler is only called when the first clause is false.
     * remoteMessage.from must be null or one of the two listed values.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // The message proceeds only if the sender check passes and either the current activity is
        // registered on the event bus or the Braze handler declines the message.
        if ((Application.getCurrentActivity() != null && Application.getAppContext() != null && Application.getEventBus().isRegistered(Application.getCurrentActivity())
                        || !AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage))
                && ("YOUR_SENDER_ID_1" == remoteMessage.from || "YOUR_SENDER_ID_2" == remoteMessage.from || remoteMessage.from == null)) {
            // Each known data key is copied across, and absent keys leave the GcmNotification's
            // defaults untouched.
            val gcmNotification = GcmNotification()

            if (remoteMessage.data.containsKey("message"))
                gcmNotification.message = remoteMessage.data["message"]

            if (remoteMessage.data.containsKey("title"))
                gcmNotification.title = remoteMessage.data["title"]

            if (remoteMessage.data.containsKey("type"))
                gcmNotification.type = remoteMessage.data["type"]

            if (remoteMessage.data.containsKey("type_id"))
                gcmNotification.type_id = remoteMessage.data["type_id"]

            if (remoteMessage.data.containsKey("tracking_id"))
                // tracking_id is parsed as a long when present and set to 0 otherwise.
                gcmNotification.tracking_id = remoteMessage.data["tracking_id"]!!.toLong()
            else
                gcmNotification.tracking_id = 0

            if (remoteMessage.data.containsKey("tpn_uuid"))
                gcmNotification.tpn_uuid = remoteMessage.data["tpn_uuid"]

            if (remoteMessage.data.containsKey("tpn_signature"))
                gcmNotification.tpn_signature = remoteMessage.data["tpn_signature"]

            if (remoteMessage.data.containsKey("profile_uri"))
                gcmNotification.profile_uri = remoteMessage.data["profile_uri"]

            if (remoteMessage.data.containsKey("image_url"))
                gcmNotification.image_url = remoteMessage.data["image_url"]

            // A missing title falls back to a fixed default title.
            if (gcmNotification.title == null)
                gcmNotification.title = "Reviewly"

            // The trim removes every character up to and including space, control characters among
            // them; a blank or missing message drops the push without tracking or display.
            val messageTrimmed = if (gcmNotification.message != null) gcmNotification.message.trim { it <= ' ' } else ""

            if (!TextUtils.isEmpty(messageTrimmed)) {
                AnalyticsTracker.trackPushReceived(gcmNotification)
                // Campaign pushes go to the event bus only while an activity is attached;
                // otherwise they, like every other type, become a system notification with
                // fromInfServers set.
                if (gcmNotification?.type != null && Application.isActivityAttached() && gcmNotification?.type == "campaign") {
                    Application.getEventBus().post(ApiEvents.CampaignNotificationEvent(gcmNotification))
                } else {
                    gcmNotification.fromInfServers = true
                    showNotification(gcmNotification)
                }
            }
        }
    }


    /**
     * A refreshed token is only passed to the superclass; nothing here stores it or sends it
     * anywhere.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    companion object {
        /**
         * Scheme prefix for every deep link that showNotification builds from type or profile_uri.
         */
        private val DEEP_LINK_PREFIX = "reviewly://"
        private val DEFAULT_CHANNEL_ID = "default_channel_id"
        private val DEFAULT_CHANNEL_NAME = "Default Channel"

        // Small notification icon; the launcher icon is used before Lollipop
        val notificationIcon: Int
            get() {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    R.drawable.notification_icon
                } else R.drawable.ic_launcher
            }
    }
}
