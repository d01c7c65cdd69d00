package pl.edu.velvaro.mobilny.protocols

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.DialogFragment
import app.dashboard.DashboardModuleModel
import app.util3.PageCache
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import app.ui.grades.GradeEditSessionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** The lecturer's protocols, the grades of one protocol session, one student's grades from her person card, signing a diploma exam report. */
@RunWith(RobolectricTestRunner::class)
class ProtocolsJobsTest : JobTest() {
    /** Opens the protocols list and picks [session] of the two-session report of Linear algebra. */
    private fun openLinearAlgebra(session: String) {
        openDrawerItem(R.id.nav_protocols)
        waitForTexts("Linear algebra")
        clickText("Linear algebra")
        lateinit var dialog: AlertDialog
        assertTrue(waitUntil {
            (activity.supportFragmentManager.findFragmentByTag("askUserToConfirm") as? DialogFragment)?.dialog
                ?.also { dialog = it as AlertDialog } != null
        })
        val options = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("First date", "Second date"), options)
        dialog.listView.performItemClick(null, options.indexOf(session), 0)
        idle()
    }

    private fun card(name: String) =
        find(activity.window.decorView) { it is GradeEditSessionView && it.sessionTitle.text == name } as GradeEditSessionView

    /** Picks [grade] on the card [name] and saves it. */
    private fun saveGrade(name: String, grade: String) = card(name).apply {
        gradeSelect.selectGrade(grade)
        saveButton.performClick()
    }

    /** The fields of the first grade update sent, once it is sent. */
    private fun sentGrade(): List<String?> {
        assertTrue(waitUntil { server.calls("services/examrep/update_grade").isNotEmpty() })
        val sent = server.calls("services/examrep/update_grade")[0]
        return listOf("user_id", "examrep_id", "session_number", "value_symbol").map { sent.param(it) }
    }

    @Test
    fun drawerOpensProtocolsByTermAndPicksASession() {
        startMain()
        openDrawerItem(R.id.nav_protocols)
        val shown = waitForTexts("Linear algebra", "Programming")
        // Newest term first; the report without sessions (Calculus) is left out.
        assertTrue(shown.toString(), shown.indexOf("Linear algebra") < shown.indexOf("Programming"))
        assertFalse(shown.contains("Calculus"))
        openLinearAlgebra("Second date")
        assertTrue(waitUntil { server.calls("services/examrep/session").isNotEmpty() })
        assertEquals("901", server.calls("services/examrep/session")[0].param("examrep_id"))
        assertEquals("2", server.calls("services/examrep/session")[0].param("number"))
    }

    @Test
    fun sessionGradesAreEditedAndSaved() {
        startMain()
        openLinearAlgebra("First date")
        waitForTexts("Lis Jan", "Wrona Ewa", "Sowa Adam", "3,5")
        assertTrue(shownFragment() is EditGradesFragment)
        saveGrade("Wrona Ewa", "4")
        assertEquals(listOf("202", "901", "1", "4"), sentGrade())
        waitForTexts("Grade saved")
        // The list is fetched again after the save.
        assertTrue(waitUntil { server.calls("services/examrep/session").size == 2 })
    }

    @Test
    fun saveErrorReasonPicksItsMessage() {
        startMain(mapOf("services/examrep/update_grade.json" to """{"__status": 400, "message": "Not editable", "error": "object_invalid",
            "reason": "grade_not_editable", "user_messages": {"generic_message": {"pl": "x", "en": "x"}, "fields": {}}, "missing_scopes": []}"""))
        openLinearAlgebra("First date")
        waitForTexts("Wrona Ewa")
        saveGrade("Wrona Ewa", "4")
        assertTrue(waitUntil(15000) { texts().contains("This grade cannot be edited any more") })
    }

    @Test
    fun dashboardReportIsSigned() {
        startMain()
        waitForTexts("Diploma exam report")
        clickText("Diploma exam report")
        waitForTexts("Neural network models", "Passed")
        assertTrue(shownFragment() is SignDiplomaExamReportFragment)
        activity.findViewById<View>(R.id.signButton).performClick()
        assertTrue(waitUntil { server.calls("services/theses/sign_diploma_exam_report").isNotEmpty() })
        assertEquals("d1", server.calls("services/theses/sign_diploma_exam_report")[0].param("report_id"))
        // The signed report leaves the cached dashboard.
        assertTrue(waitUntil { PageCache.readFromCache<DashboardModuleModel>(DashboardModuleModel.TAG)!!.signableDiplomaExamReports.isEmpty() })
    }

    /** Opens the student Marta Kowalska's card from the search (as the lecturer) and her grades in Linear algebra from it. */
    private fun openStudentsGrades(answers: Map<String, String> = emptyMap()) {
        startMain(answers)
        searchFor("kowal")
        waitForTexts("Kowalska Marta")
        clickText("Kowalska Marta")
        // The lecturer sees the student's protocols on the card; one opens her grades in it, a card per session.
        waitForTexts("Marta Kowalska", "Linear algebra – Exam")
        clickText("Linear algebra – Exam")
        waitForTexts("Linear algebra", "First date", "2", "Second date", "—")
        assertTrue(shownFragment() is EditStudentGradeFragment)
    }

    @Test
    fun aStudentsGradesAreEditedFromTheirPersonCard() {
        openStudentsGrades()
        saveGrade("Second date", "4")
        assertEquals(listOf("2101", "901", "2", "4"), sentGrade())
        waitForTexts("Grade saved")
        // The grades are fetched again after the save.
        assertTrue(waitUntil { server.calls("services/examrep/student_grades").size == 2 })
    }

    @Test
    fun aStudentsGradeSaveErrorReasonPicksItsMessage() {
        openStudentsGrades(mapOf("services/examrep/update_grade.json" to """{"__status": 400, "message": "Forbidden", "error": "forbidden",
            "reason": "grade_forbidden", "user_messages": {"generic_message": {"pl": "x", "en": "x"}, "fields": {}}, "missing_scopes": []}"""))
        saveGrade("First date", "3")
        waitForTexts(activity.getString(R.string.fragment_grades_no_permission_to_set_grade))
    }
}
