/*
 * Builds and posts Android notifications for incoming event messages. showEventNotification turns
 * a string map into a localized title and message and makes sure the events channel exists. It
 * then posts, through showNotification, either a notification that opens the app or one that opens
 * a URL, and finally posts a group summary. Each notification gets a random id from
 * nextNotificationId, above a low range kept for group notifications. The summary uses a fixed id.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.notifications.MessagingService
import pl.lodz.uni.musos.R
import java.util.Random

object NotificationHelper {
    /**
     * Posts a summary notification for the group. With the default fixed id of 2, each call
     * replaces the earlier summary instead of adding a new one.
     */
    fun postGroupSummary(context: Context,
                         channel: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
                         notificationGroup: String = "pl.edu.velvaro.mobilny.EVENTS",
                         notificationId: Int = 2,
                         @StringRes groupTitle: Int = R.string.events_notification_fallback) {
        // Grouped notification bundles need API 24 (N), so earlier versions post no summary.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        val notificationManager = NotificationManagerCompat.from(context)
        val notification = NotificationCompat.Builder(context, channel)
                .setContentTitle(context.getString(groupTitle))
                .setSmallIcon(R.drawable.ic_app_icon_solid_48dp)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setAutoCancel(true)
                .setGroup(notificationGroup)
                .setGroupSummary(true)
                .build()
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Registers a default-importance channel. Calling it again with an existing id does not create
     * a duplicate, so callers may run it before every post.
     */
    fun createNotificationChannel(context: Context,
                                  notificationChannel: String,
                                  @StringRes channelName: Int,
                                  @StringRes channelDescription: Int) {
        // Notification channels exist only from API 26 (O); older versions need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val name = context.getString(channelName)
        val description = context.getString(channelDescription)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(notificationChannel, name, importance)
        channel.description = description
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    fun showEventNotification(context: Context, data: Map<String, String>) {
        // Each text is read from a pair of keys with en and pl suffixes. Either key may be
        // missing, which gives a null entry.
        val typeDict = LangDict(data["event_type_dict__name__en"], data["event_type_dict__name__pl"])
        val titleFromData = typeDict.getLocalizedString()
        // A blank localized type name falls back to a generic string resource.
        val title = titleFromData.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.events_notification_message)
        val messageDict = LangDict(data["message__en"], data["message__pl"])
        val message = messageDict.getLocalizedString()
        val detailsUrl = data["data__details_url"]
        // The channel must exist before posting, or the notification is dropped on API 26 and
        // later.
        NotificationHelper.createNotificationChannel(
                context,
                "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
                R.string.events_channel_name,
                R.string.events_channel_description
        )
        // Without a details URL, the raw data map becomes extras on the default MainActivity
        // intent. With one, the URL intent is posted with no extras, so not even the default
        // ACTION extra is added.
        if (detailsUrl.isNullOrBlank()) {
            NotificationHelper.showNotification(context, title, message, data)
        } else {
            // Opens the URL in whichever app handles ACTION_VIEW for it, as a new task.
            val intent = Intent(Intent.ACTION_VIEW).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.data = Uri.parse(detailsUrl)
            }
            NotificationHelper.showNotification(context, title, message, emptyMap(), intent = intent)
        }
        NotificationHelper.postGroupSummary(context)
    }

    /**
     * Returns minValue plus a value from 0 to 49999. For example, 3 event groups give ids from 13
     * to 50012. Ids can repeat, and a repeated id replaces the older notification.
     */
    fun nextNotificationId(): Int {
        val r = Random()
        // ids below this value are reserved for the event group notifications
        val minValue = 10 + MessagingService.Companion.EventGroup.values().size
        return minValue + r.nextInt(50000)
    }

    /**
     * Posts a notification whose tap launches intent with every dataMap entry copied into its
     * extras.
     */
    fun showNotification(context: Context,
                         title: String,
                         message: String,
                         dataMap: Map<String, String> = mapOf("ACTION" to "NEW_NOTIFICATION"),
                         notificationChannel: String = "pl.edu.velvaro.mobilny.EVENTS_CHANNEL",
                         notificationGroup: String = "pl.edu.velvaro.mobilny.EVENTS",
                         intent: Intent = Intent(context, MainActivity::class.java)) {
        // The extras are written into the passed intent, so an intent supplied by the caller is
        // changed in place.
        dataMap.forEach { entry ->
            intent.putExtra(entry.key, entry.value)
        }
        // CLEAR_TOP brings an existing instance of the target activity forward, closing the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // PendingIntent matching ignores extras, so the notification id is the request code to keep
        // each notification's own; FLAG_UPDATE_CURRENT replaces extras only for a reused id.
        val notificationId = NotificationHelper.nextNotificationId()
        // FLAG_IMMUTABLE meets the rule in recent Android versions that every PendingIntent
        // declares its mutability.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val channelDrawable = R.drawable.ic_app_icon_solid_48dp
        // On API 26 and later the channel's sound setting overrides this one.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, notificationChannel)
                .setSmallIcon(channelDrawable)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setGroup(notificationGroup)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
        val notificationManager = NotificationManagerCompat.from(context)
        val notification = notificationBuilder.build()
        // Posting under the same id used as the request code keeps the notification paired with
        // its own PendingIntent.
        notificationManager.notify(notificationId, notification)
    }
}
