/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for a logged-in user and turns them
 * into app work or notifications. Each message is routed by its event type string to one branch.
 * Each branch is handed to ParcelWriter.runIfTrue with that module's feature flag, which is
 * computed from the current UserModel. Grade and test events start GradeNotifyAction or
 * TestNotificationJob in coroutines, login codes build their own notification, and theses and
 * other events go through NotificationHelper. Token refreshes are cached in PageCache and, when
 * the user is logged in, sent to the API and marked as sent.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.util3.PageCache
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.format.ParcelWriter
import app.format.getLocalizedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.base.BaseActivity.Companion.applyLanguage
import app.util.log
import app.util.logError
import app.cache.UserModel
import app.notification.FirebaseUserModel
import app.notification.GradeNotifyAction
import app.notification.NotificationHelper
import app.notification.TestNotificationJob
import pl.edu.velvaro.mobilny.NewLoginCodeActivity
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.edu.velvaro.mobilny.usosapi.sendFcmToken
import pl.lodz.uni.musos.R

class MessagingService: FirebaseMessagingService(), LifecycleOwner {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Runs before any of the getString or getLocalizedString lookups below, so they resolve
        // with the language applyLanguage sets.
        applyLanguage(this)

        // Pushes that arrive while no API session exists are dropped without any notification.
        if (!applicationContext.isUserLoggedInApi()) {
            return
        }

        // Restores the stored API tokens before any branch starts a job that may call UsosApi.
        UsosApi.loadSavedApiTokens(applicationContext)

        // Without a current user, no feature flag can be checked, so the message is ignored.
        val user: UserModel = UserModel.current() ?: return
        // All five flags are computed up front, although each message uses only the one for its
        // branch.
        val gradesEnabled = FeaturesChecker.isEnabled(Feature.Module.Grades, user)
        val testsEnabled = FeaturesChecker.isEnabled(Feature.Module.Tests, user)
        val mcardEnabled = FeaturesChecker.isEnabled(Feature.Module.MCitizen, user)
        val calendarEnabled = FeaturesChecker.isEnabled(Feature.ModuleElement.Calendar.UserEvent, user)
        val thesesEnabled = FeaturesChecker.isEnabled(Feature.Module.Theses, user)
        // Prefers event_type and falls back to event_type_dict__id. When both are missing,
        // eventType is null and no branch runs.
        val eventType = remoteMessage.data["event_type"]
            ?: remoteMessage.data["event_type_dict__id"]

        // orEmpty lets the prefix checks run on a null type without matching. Prefix branches
        // ("grades/", "belnevik/", "theses/") and exact ones ("onetimecode", "mcard") come before
        // the catch-all at the end.
        if (eventType.orEmpty().startsWith("grades/")) {
            ParcelWriter.runIfTrue(gradesEnabled) {
                // examrep_id wins over exam_id when a message carries both.
                val examId = (remoteMessage.data["examrep_id"]
                    ?: remoteMessage.data["exam_id"])
                val examSessionNumber = remoteMessage.data["exam_session_number"]
                val operation = remoteMessage.data["operation"]

                // Missing any of the three fields drops the grade message silently.
                if (examId != null && examSessionNumber != null && operation != null) {
                    // The job runs on the main dispatcher in GlobalScope, so it is not tied to
                    // this service call.
                    GlobalScope.launch(Dispatchers.Main) {
                        GradeNotifyAction(
                            this@MessagingService,
                            operation,
                            examId,
                            examSessionNumber
                        ).run()
                    }
                }
            }
        } else if (eventType.orEmpty().startsWith("belnevik/")) {
            ParcelWriter.runIfTrue(testsEnabled) {

                val nodeId = remoteMessage.data["node_id"]
                val operation = remoteMessage.data["operation"]

                if (nodeId != null && operation != null) {
                    // eventType matched the "belnevik/" prefix, so it is non-null here. It is
                    // copied into a local val for the coroutine.
                    val event = eventType!!
                    GlobalScope.launch(Dispatchers.Main) {
                        TestNotificationJob(
                            nodeId,
                            event,
                            this@MessagingService,
                            operation
                        ).run()
                    }
                }
            }
        } else if (eventType == "onetimecode") {
            ParcelWriter.runIfTrue(calendarEnabled) {
                val code = remoteMessage.data["data__code"]
                // The English text is passed first and the Polish text second.
                val message = LangDict (
                    remoteMessage.data["message__en"],
                    remoteMessage.data["message__pl"]
                ).getLocalizedString()
                // Issued and valid-until are sent as strings and converted with toIntOrNull, so
                // non-numeric values become null extras.
                val codeIssued = remoteMessage.data["data__issued"]
                val codeValidUntil = remoteMessage.data["data__valid_until"]

                // A login code message without data__code shows nothing.
                if (code != null) {
                    val context = this@MessagingService
                    // The channel is created before anything is posted to it, because the builder
                    // and the summary below both name this channel id.
                    NotificationHelper.createNotificationChannel(
                        context,
                        "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL",
                        R.string.login_code_channel_name,
                        R.string.login_code_channel_description
                    )

                    val intent = Intent(context, NewLoginCodeActivity::class.java).apply {
                        putExtra("CODE", code)
                        putExtra("CODE_TITLE", message)
                        putExtra("CODE_ISSUED", codeIssued?.toIntOrNull())
                        putExtra("CODE_VALID_UNTIL", codeValidUntil?.toIntOrNull())
                        // CLEAR_TOP reuses an open NewLoginCodeActivity from the back stack
                        // instead of stacking another one on top of it.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                    // The notification id is the request code, so each code keeps its own
                    // PendingIntent and its own extras.
                    val notificationId = NotificationHelper.nextNotificationId()
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        notificationId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    // A null or blank server message falls back to the generic login code text.
                    val displayMessage = message?.takeIf { it.isNotBlank() }
                        ?: context.getString(R.string.notify_login_code_fallback)

                    val notificationBuilder = NotificationCompat.Builder(context, "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL")
                        .apply {
                            setSmallIcon(R.mipmap.ic_launcher)
                            // The title is always the fallback string, and the server message
                            // appears only as the body and big text.
                            setContentTitle(context.getString(R.string.notify_login_code_fallback))
                            setContentText(displayMessage)
                        }

                    val style = NotificationCompat.BigTextStyle().bigText(displayMessage)
                    notificationBuilder.setStyle(style)

                    // This group key must match the one passed to postGroupSummary below so the
                    // summary collects these codes.
                    notificationBuilder.setGroup("pl.edu.velvaro.mobilny.LOGIN_CODE")
                    notificationBuilder.setAutoCancel(true)
                    notificationBuilder.setSound(defaultSoundUri)
                    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    notificationBuilder.setContentIntent(pendingIntent)

                    // notificationId is used for both the PendingIntent and the notification, so
                    // each code gets a separate entry.
                    NotificationManagerCompat.from(context)
                        .notify(notificationId, notificationBuilder.build())

                    // The summary is posted after its child notification, on the same channel and
                    // group.
                    NotificationHelper.postGroupSummary(
                        context,
                        "pl.edu.velvaro.mobilny.LOGIN_CODE_CHANNEL",
                        "pl.edu.velvaro.mobilny.LOGIN_CODE",
                        3,
                        R.string.notify_login_code_fallback
                    )
                }
            }
        } else if (eventType.orEmpty().startsWith("theses/")) {
            ParcelWriter.runIfTrue(thesesEnabled) {
                NotificationHelper.createNotificationChannel(
                    this@MessagingService,
                    "pl.edu.velvaro.mobilny.THESES_CHANNEL",
                    R.string.theses_channel_name,
                    R.string.theses_channel_description
                )

                // Only exam_report_to_sign produces a notification. Other "theses/" types just
                // create the channel and stop.
                when (eventType) {
                    "theses/exam_report_to_sign" -> {
                        // return@runIfTrue leaves only this lambda, so a message without a report
                        // id shows nothing.
                        val reportId = remoteMessage.data["data__report_id"] ?: return@runIfTrue
                        
                        // The payload handed to showNotification uses its own event_type value,
                        // not the server's string.
                        val data = mapOf(
                            "event_type" to "EXAM_REPORT_TO_SIGN",
                            "report_id" to reportId
                        )
                        
                        NotificationHelper.showNotification(
                            this@MessagingService,
                            getString(R.string.theses_sign_notification_message),
                            getString(R.string.theses_sign_notification_message),
                            data,
                            "pl.edu.velvaro.mobilny.THESES_CHANNEL",
                            "pl.edu.velvaro.mobilny.THESES"
                        )
                        
                        NotificationHelper.postGroupSummary(
                            this@MessagingService,
                            "pl.edu.velvaro.mobilny.THESES_CHANNEL",
                            "pl.edu.velvaro.mobilny.THESES",
                            5
                        )
                    }
                }
            }
        } else if (eventType == "mcard") {
            ParcelWriter.runIfTrue(mcardEnabled) {
                // mcard uses the same event notification path as the catch-all below, but it
                // depends on mcardEnabled.
                NotificationHelper.showEventNotification(this@MessagingService, remoteMessage.data)
            }
        } else if (eventType != null) {
            // Every other non-null event type depends on the calendar user-event flag.
            ParcelWriter.runIfTrue(calendarEnabled) {
                NotificationHelper.showEventNotification(this@MessagingService, remoteMessage.data)
            }
        }
    }

    override fun onNewToken(token: String) {
        log(Log.DEBUG, "MessagingService", "Mobile USOS refreshed FCM token")
        // The token is wrapped and cached before the login check, so a refresh received while
        // logged out is still stored.
        val user = FirebaseUserModel(token)

        PageCache.writeByKey(PageCache.CacheKey.FIREBASE_USER, user)

        if(!applicationContext.isUserLoggedInApi())
            return

        UsosApi.loadSavedApiTokens(applicationContext)

        // Sending runs on the IO dispatcher after the method has returned.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                sendFcmToken(token)

                // The cached model is marked sent and rewritten only after sendFcmToken returns.
                // On ApiException, the cached copy stays as written above.
                user.isSent = true
                PageCache.writeByKey(PageCache.CacheKey.FIREBASE_USER, user)
            } catch (e: ApiException) {
                logError("FCM token not sent!")
            }
        }
    }

    /**
     * This is assigned in onCreate, so reading the lifecycle before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry
    override fun getLifecycle(): Lifecycle
        = lifecycleRegistry

    companion object {
        fun fetchFcmToken() {
            // Deletes the Firebase installation and the messaging token, so Firebase has to issue
            // a new token. That new token is delivered through onNewToken.
            FirebaseInstallations.getInstance().delete()
            FirebaseMessaging.getInstance().deleteToken()
        }

        /** Summary notification groups; ids below 10 + their count are kept for the summaries. */
        enum class EventGroup { GRADES, TESTS, EVENTS, LOGIN_CODE, THESES }
    }

    override fun onCreate() {
        super.onCreate()
        // The registry is moved to CREATED here, and the shown code never advances it further.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}
