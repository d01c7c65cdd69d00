/*
 * Drives MessagingService directly with hand-built push payloads and checks the results: the
 * notifications posted to the shadowed NotificationManager, the server calls the service makes,
 * and the screen each notification's pending intent opens when fed into a freshly built activity.
 * Each test calls startMain before anything else. It then delivers a message and polls with
 * waitUntil rather than asserting right after idle. Logged-out cases clear the API tokens between
 * startMain and delivery, so the same payload can be checked for being dropped. The token test
 * reads the cached FirebaseUserModel to tell a sent token from one that was only stored.
 */
package pl.edu.velvaro.mobilny.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.notification.FirebaseUserModel
import app.util3.PageCache
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.NewLoginCodeActivity
import pl.edu.velvaro.mobilny.tests.GarleZoFragment
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R

/** Push messages and the one-time code screen. */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest : JobTest() {
    /**
     * A getter, so every access returns the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh service per message and puts each key/value pair into the Bundle backing the
     * RemoteMessage's data, so keys such as event_type arrive as payload fields; a repeated key
     * keeps its last value, as putString overwrites.
     */
    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        // Runs idle once after delivery; callers still poll with waitUntil for work that lands
        // later.
        idle()
    }

    /**
     * Drops group summaries, whose FLAG_GROUP_SUMMARY bit is set; otherwise a grouped notification
     * would add an extra entry and break the single() and size == 2 checks.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    /**
     * The Intent wrapped in the notification's PendingIntent, read through its shadow so tests can
     * inspect extras and launch an activity with it.
     */
    private fun Notification.intent(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun gradeMessageNotifiesAndOpensGrades() {
        startMain()
        // A grade-created event for exam 503; the service must fetch that grade from
        // services/grades/grade before it builds the notification text.
        deliver("event_type" to "grades/grade", "exam_id" to "503", "exam_session_number" to "1", "operation" to "create")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        assertEquals("503", server.calls("services/grades/grade")[0].param("exam_id"))
        val note = notifications().single()
        assertEquals("You got 5 in Calculus", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification opens the grades at the exam.
        val intent = note.intent()
        assertEquals(listOf("NEW_GRADE", "503"), listOf(intent.getStringExtra("ACTION"), intent.getStringExtra("EXAM_ID")))
        // Launching MainActivity with the notification's own intent checks that NEW_GRADE routes
        // to the grades screen, seen by Physics appearing and GradesFragment being shown.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForTexts("Physics")
        assertTrue(shownFragment() is GradesFragment)
    }

    @Test
    fun messageWhileLoggedOutIsDropped() {
        startMain()
        // Clearing the tokens after startMain leaves the app running but without tokens, so the
        // next message must neither notify nor call the grade service.
        UsosApi.clearApiTokens(app)
        deliver("event_type" to "grades/grade", "exam_id" to "503", "exam_session_number" to "1", "operation" to "create")
        // A condition that is never true makes waitUntil use its whole 1000 ms, giving late work
        // time to show up before the emptiness checks.
        waitUntil(1000) { false }
        assertTrue(notifications().isEmpty())
        assertTrue(server.calls("services/grades/grade").isEmpty())
    }

    @Test
    fun oneTimeCodeMessageOpensTheCodeScreen() {
        startMain()
        // The code and both times travel as data__ fields, and the texts travel as message__
        // fields with a language suffix.
        deliver("event_type" to "onetimecode", "data__code" to "482913", "message__en" to "Sign in to the exam system",
            "message__pl" to "Logowanie do systemu", "data__issued" to "1800000000", "data__valid_until" to "1800000300")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        val intent = notifications().single().intent()
        // This notification targets NewLoginCodeActivity directly, not MainActivity.
        assertEquals(NewLoginCodeActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, intent).setup().get()
        idle()
        assertEquals("482913", screen.findViewById<TextView>(R.id.codeValueTextView).text.toString())
        // The title shows the message__en text, not the message__pl one.
        assertEquals("Sign in to the exam system", screen.findViewById<TextView>(R.id.operationTitleTextView).text.toString())
    }

    @Test
    fun reportMessageOpensTheReportToSign() {
        startMain()
        // Only a report id is sent; MainActivity, opened with the notification's intent, must
        // reach the report, whose title is then awaited.
        deliver("event_type" to "theses/exam_report_to_sign", "data__report_id" to "d1")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        activity = Robolectric.buildActivity(MainActivity::class.java, notifications().single().intent()).setup().get()
        waitForTexts("Neural network models")
    }

    @Test
    fun testMessageNotifiesAndOpensTheTestTree() {
        startMain()
        // A test-point update for node t3; the service fetches that point from
        // services/belnevik/user_point to build the text.
        deliver("event_type" to "belnevik/user_point", "node_id" to "t3", "operation" to "update")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        assertEquals("t3", server.calls("services/belnevik/user_point")[0].param("node_id"))
        val note = notifications().single()
        assertEquals("You got 17.5 points: Midterm test", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = note.intent()
        // The intent carries the node to open, t3, and a root node n1. The payload has no n1, so
        // the service obtains it through its own lookup.
        assertEquals(listOf("NEW_TEST", "t3", "n1"),
            listOf("ACTION", "TEST_OPEN_NODE_ID", "TEST_ROOT_NODE_ID").map { intent.getStringExtra(it) })
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForTexts("Midterm test", "Labs")
        assertTrue(shownFragment() is GarleZoFragment)
    }

    @Test
    fun eventMessagesOpenTheirDetailsInTheBrowser() {
        startMain()
        deliver("event_type" to "mcard", "event_type_dict__name__en" to "Mobile ID card", "message__en" to "Your card was issued",
            "data__details_url" to "https://example.org/mcard")
        // A second event with its own details URL; it must not replace the first, since the wait
        // below needs two notifications.
        deliver("event_type" to "calendar/event", "message__en" to "The meeting was moved", "data__details_url" to "https://example.org/event/7")
        assertTrue(waitUntil { notifications().size == 2 })
        // Keys each notification by its text, so each text is paired with its URL whatever order
        // they were posted in.
        val opens = notifications().associate { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() to it.intent() }
        // Each event opens its details URL through a plain ACTION_VIEW intent.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org/mcard"), opens["Your card was issued"]!!.let { listOf(it.action, it.dataString) })
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org/event/7"), opens["The meeting was moved"]!!.let { listOf(it.action, it.dataString) })
    }

    @Test
    fun newTokenIsCachedAndSentWhenLoggedIn() {
        startMain()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // After startMain the token is registered with services/fcm/register_token, and the cached
        // record is marked sent.
        service.onNewToken("token-1")
        assertTrue(waitUntil { PageCache.readByKey<FirebaseUserModel>(PageCache.CacheKey.FIREBASE_USER)?.isSent == true })
        assertEquals(listOf("token-1"), server.calls("services/fcm/register_token").map { it.param("token") })
        // Logged out, the new token is only kept, not sent.
        UsosApi.clearApiTokens(app)
        service.onNewToken("token-2")
        waitUntil(1000) { false }
        // The second token replaces the cached one but stays unsent, and the register call count
        // stays at one.
        val kept = PageCache.readByKey<FirebaseUserModel>(PageCache.CacheKey.FIREBASE_USER)!!
        assertEquals("token-2", kept.fcmRequestToken)
        assertFalse(kept.isSent)
        assertEquals(1, server.calls("services/fcm/register_token").size)
    }

    @Test
    fun codeValidityBarShrinksAndIsHiddenWithoutTimes() {
        // Epoch seconds, the unit of the CODE_ISSUED and CODE_VALID_UNTIL extras.
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Issued 5 s ago and valid for 20 s more, the code has already used 5 of its 25 s, so the
        // bar must start below full width.
        val timed = Intent(app, NewLoginCodeActivity::class.java).putExtra("CODE", "482913")
            .putExtra("CODE_ISSUED", now - 5).putExtra("CODE_VALID_UNTIL", now + 20)
        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, timed).setup().get()
        val bar = screen.findViewById<View>(R.id.timerView)
        val wrap = screen.findViewById<View>(R.id.timerWrapView)
        // The bar starts narrower than its frame and keeps shrinking.
        assertTrue(waitUntil { bar.layoutParams.width in 1 until wrap.width - wrap.paddingLeft - wrap.paddingRight })
        val first = bar.layoutParams.width
        // Within 3000 ms the width must fall below its first reading.
        assertTrue(waitUntil(3000) { bar.layoutParams.width < first })
        val untimed = Intent(app, NewLoginCodeActivity::class.java).putExtra("CODE", "482913")
        val plain = Robolectric.buildActivity(NewLoginCodeActivity::class.java, untimed).setup().get()
        idle()
        // Without the two time extras the whole timer frame is gone, not just the bar.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.timerWrapView).visibility)
    }
}
