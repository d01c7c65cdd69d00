package pl.edu.velvaro.mobilny.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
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
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R

/** Issue [W]: push messages (job 1) and the one-time code screen (job 2). */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest : JobTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun deliver(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        idle()
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    private fun Notification.intent(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun gradeMessageNotifiesAndOpensGrades() {
        startMain()
        deliver("event_type" to "grades/grade", "exam_id" to "503", "exam_session_number" to "1", "operation" to "create")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        assertEquals("503", server.calls("services/grades/grade")[0].param("exam_id"))
        val note = notifications().single()
        assertEquals("You got 5 in Calculus", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification opens the grades at the exam.
        val intent = note.intent()
        assertEquals(listOf("NEW_GRADE", "503"), listOf(intent.getStringExtra("ACTION"), intent.getStringExtra("EXAM_ID")))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForTexts("Physics")
        assertTrue(shownFragment() is GradesFragment)
    }

    @Test
    fun messageWhileLoggedOutIsDropped() {
        startMain()
        UsosApi.clearApiTokens(app)
        deliver("event_type" to "grades/grade", "exam_id" to "503", "exam_session_number" to "1", "operation" to "create")
        waitUntil(1000) { false }
        assertTrue(notifications().isEmpty())
        assertTrue(server.calls("services/grades/grade").isEmpty())
    }

    @Test
    fun oneTimeCodeMessageOpensTheCodeScreen() {
        startMain()
        deliver("event_type" to "onetimecode", "data__code" to "482913", "message__en" to "Sign in to the exam system",
            "message__pl" to "Logowanie do systemu", "data__issued" to "1800000000", "data__valid_until" to "1800000300")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        val intent = notifications().single().intent()
        assertEquals(NewLoginCodeActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(NewLoginCodeActivity::class.java, intent).setup().get()
        idle()
        assertEquals("482913", screen.findViewById<TextView>(R.id.codeValueTextView).text.toString())
        assertEquals("Sign in to the exam system", screen.findViewById<TextView>(R.id.operationTitleTextView).text.toString())
    }

    @Test
    fun reportMessageOpensTheReportToSign() {
        startMain()
        deliver("event_type" to "theses/exam_report_to_sign", "data__report_id" to "d1")
        assertTrue(waitUntil { notifications().isNotEmpty() })
        activity = Robolectric.buildActivity(MainActivity::class.java, notifications().single().intent()).setup().get()
        waitForTexts("Neural network models")
    }
}
