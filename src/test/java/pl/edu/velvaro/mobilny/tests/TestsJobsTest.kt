/*
 * Robolectric tests of the student's and the lecturer's test trees, opened from the drawer or from
 * a new-test intent, and of grading within them. Navigation goes by clicking node titles, and
 * openLecturerNode follows a path of titles from the lecturer's root. Tests that need failing or
 * changed responses call serve before the activity starts. Checks use custom view types found in
 * the tree, the parameters of recorded server calls, the shown dialogs and the intents that were
 * started.
 */
package pl.edu.velvaro.mobilny.tests

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.belnevik.view.EditPointsView
import app.belnevik.view.GradeEditView
import app.belnevik.view.GradesInfoView
import app.belnevik.view.TestNodeInfoView2
import app.tests.node.PointsNodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.lodz.uni.musos.R

/** The student's tests, the lecturer's tests and grading. */
@RunWith(RobolectricTestRunner::class)
class TestsJobsTest : JobTest() {
    @Test
    fun drawerOpensStudentTestsByTerm() {
        startMain()
        openDrawerItem(R.id.nav_tests)
        val shown = waitForTexts("Physics", "Calculus")
        // Newest term first; a test limited to groups names them, once each, in order.
        assertTrue(shown.toString(), shown.indexOf("Physics") < shown.indexOf("Calculus"))
        // A test limited to groups lists them once each and in order, followed by the course code.
        assertTrue(shown.toString(), shown.containsAll(listOf("Groups 1, 2, FIZ-201", "All participants, MAT-101")))
        clickText("Physics")
        assertTrue(waitUntil { server.calls("services/belnevik/node").isNotEmpty() })
        assertEquals("n1", server.calls("services/belnevik/node")[0].param("node_id"))
        // The student's tree is shown by GarleZoFragment, while the lecturer's tree uses
        // TestNodesFragment.
        assertTrue(shownFragment() is GarleZoFragment)
    }

    @Test
    fun studentTestTreeOpensFolders() {
        startMain()
        openDrawerItem(R.id.nav_tests)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Labs", "Midterm test", "Final grade")
        clickText("Labs")
        waitForTexts("Lab 1", "Lab 2")
    }

    @Test
    fun drawerOpensLecturerTests() {
        startMain()
        openDrawerItem(R.id.nav_employee_tests)
        val shown = waitForTexts("Physics", "Programming")
        // The lecturer's list names the groups the same way as the student's.
        assertTrue(shown.toString(), shown.containsAll(listOf("Groups 1, 3, FIZ-201", "All participants, INF-PRG")))
        clickText("Physics")
        assertTrue(waitUntil { server.calls("services/belnevik/node").isNotEmpty() })
        assertEquals("n1", server.calls("services/belnevik/node")[0].param("node_id"))
        assertTrue(shownFragment() is TestNodesFragment)
    }

    @Test
    fun lecturerTestTreeOpensFolders() {
        startMain()
        openDrawerItem(R.id.nav_employee_tests)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Labs", "Midterm test", "Final grade")
        clickText("Labs")
        waitForTexts("Lab 1", "Lab 2")
    }

    @Test
    fun newTestLinkDescendsToTheNode() {
        // Called with no arguments, serve sets up the default stubs before the activity is built
        // here.
        serve()
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("ACTION", "NEW_TEST").putExtra("TEST_ROOT_NODE_ID", "n1").putExtra("TEST_OPEN_NODE_ID", "t1")
        // The activity is built directly with the intent instead of through startMain.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The root screen pushes the folder that holds the node.
        waitForTexts("Lab 1", "Lab 2")
        // f1 is the folder that holds node t1, so the screen has descended to it.
        assertEquals("f1", (shownFragment() as GarleZoFragment).currentTestNodeId)
    }

    @Test
    fun taskChartLoadsOnOpeningAndShowsNoDataWhenTheCallFails() {
        startMain()
        openDrawerItem(R.id.nav_tests)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Midterm test")
        // Finds the task row by its title. If nothing matches, the cast of null throws, so a
        // failed lookup inside the wait throws instead of returning false.
        fun row(title: String) = find(activity.window.decorView) { it is PointsNodeView && it.nodeNameView.text == title } as PointsNodeView
        // Statistics are not fetched until a task row is opened.
        assertTrue(server.calls("services/belnevik/node_stats").isEmpty())
        clickText("Midterm test")
        // Opening the row fetches t3's statistics and shows the chart.
        assertTrue(waitUntil { row("Midterm test").pointsChart.pointChart.visibility == View.VISIBLE })
        assertEquals("t3", server.calls("services/belnevik/node_stats").single().param("node_id"))
        // Lab 1 has no statistics on the server: the chart says so.
        clickText("Labs")
        waitForTexts("Lab 1")
        clickText("Lab 1")
        assertTrue(waitUntil { row("Lab 1").findViewById<View>(R.id.no_stats).isShown })
    }

    /**
     * With no titles given, the helper stays at the root of the Physics tree.
     */
    private fun openLecturerNode(vararg path: String) {
        startMain()
        openDrawerItem(R.id.nav_employee_tests)
        waitForTexts("Physics")
        clickText("Physics")
        for (title in path) {
            waitForTexts(title)
            clickText(title)
        }
    }

    @Test
    fun lecturerHidesTheTestFromStudents() {
        openLecturerNode()
        waitForTexts("Labs")
        val header = find(activity.window.decorView) { it is TestNodeInfoView2 } as TestNodeInfoView2
        // Clicking the header's title expands it, which shows the visibility action.
        header.titleContainer.performClick()
        clickText("Hide results from students")
        assertTrue(waitUntil { server.calls("services/belnevik/update_node").isNotEmpty() })
        val sent = server.calls("services/belnevik/update_node").single()
        // The root node is sent with type root and visible_for_students false.
        assertEquals(listOf("n1", "root", "false"), listOf(sent.param("node_id"), sent.param("type"), sent.param("visible_for_students")))
        // The tree is fetched again to show the new state.
        assertTrue(waitUntil { server.calls("services/belnevik/node").size >= 2 })
    }

    @Test
    fun failedVisibilityChangeShowsAMessageAndRefreshes() {
        // The override makes every visibility update return a 400 error.
        serve(mapOf("services/belnevik/update_node.json" to """{"__status": 400, "message": "No.", "error": "x", "reason": "x"}"""))
        openLecturerNode()
        waitForTexts("Labs")
        val header = find(activity.window.decorView) { it is TestNodeInfoView2 } as TestNodeInfoView2
        header.titleContainer.performClick()
        clickText("Hide results from students")
        waitForTexts("Unable to change the visibility")
        // The tree is fetched again even after a failure.
        assertTrue(waitUntil { server.calls("services/belnevik/node").size >= 2 })
    }

    @Test
    fun lecturerSavesPointsCheckedAgainstTheLimits() {
        openLecturerNode("Labs", "Lab 1")
        waitForTexts("Kowalski Jan", "Zielinska Ewa")
        assertTrue(shownFragment() is TestGradingFragment)
        clickText("Kowalski Jan")
        val card = find(activity.window.decorView) { it is EditPointsView && it.studentNameView.text == "Kowalski Jan" } as EditPointsView
        // Refused before sending: above the maximum, too many decimals (precision 1), not a number.
        for ((points, message) in listOf("12" to "Points are above the maximum", "9.25" to "Points have too many decimal places",
                "-1" to "Points are below the minimum", "nine" to "Points must be a number")) {
            card.taskPointsView.commentEditText.setText(points)
            card.saveGradeButton.performClick()
            waitForTexts(message)
        }
        // None of the refused inputs reached the server.
        assertTrue(server.calls("services/belnevik/set_student_points").isEmpty())
        // A comma is accepted as the decimal mark, and "9,50" is sent as "9.50" with its trailing
        // zero kept.
        card.taskPointsView.commentEditText.setText("9,50")
        card.saveGradeButton.performClick()
        waitForTexts("Saved")
        val sent = server.calls("services/belnevik/set_student_points").single()
        assertEquals(listOf("t1", "101", "9.50", "Neat report", "2025-11-10 12:00:00"),
            listOf("node_id", "student_id", "points", "comment", "last_changed").map { sent.param(it) })
    }

    @Test
    fun gradeModifiedInTheMeantimeHasItsOwnMessage() {
        serve(mapOf("services/belnevik/set_student_grade.json" to
            """{"__status": 400, "message": "The grade has been modified in the meantime.", "error": "x", "reason": "x"}"""))
        openLecturerNode("Final grade")
        waitForTexts("Kowalski Jan")
        // Opening the grade node loads its grade type.
        assertEquals("pass5", server.calls("services/grades/grade_type").single().param("grade_type_id"))
        clickText("Kowalski Jan")
        val card = find(activity.window.decorView) { it is GradeEditView } as GradeEditView
        // The search is limited to the card so that another "5" on the screen is not clicked.
        clickText("5", card)
        card.saveButton.performClick()
        waitForTexts("The grade was modified in the meantime. Refresh and try again.")
        val sent = server.calls("services/belnevik/set_student_grade").single()
        assertEquals(listOf("g1", "101", "4", "Good"), listOf("node_id", "student_id", "grade_value", "comment").map { sent.param(it) })
    }

    @Test
    fun gradeChartShowsTheDistributionOnceLoaded() {
        openLecturerNode("Final grade")
        waitForTexts("Kowalski Jan")
        val info = find(activity.window.decorView) { it is GradesInfoView } as GradesInfoView
        // Expanding the header loads g1's statistics and then shows the chart.
        info.titleContainer.performClick()
        assertTrue(waitUntil { info.findViewById<View>(R.id.chart).isShown })
        assertEquals("g1", server.calls("services/belnevik/node_stats").single().param("node_id"))
    }

    @Test
    fun savingWithoutTheWriteScopeAsksToLogInForIt() {
        // The override answers the save with 401 and names grades_write as the missing scope.
        serve(mapOf("services/belnevik/set_student_points.json" to """{"__status": 401, "message": "Missing scope.", "error": "x", "missing_scopes": ["grades_write"]}"""))
        openLecturerNode("Labs", "Lab 1")
        waitForTexts("Kowalski Jan")
        clickText("Kowalski Jan")
        val card = find(activity.window.decorView) { it is EditPointsView && it.studentNameView.text == "Kowalski Jan" } as EditPointsView
        card.taskPointsView.commentEditText.setText("9")
        card.saveGradeButton.performClick()
        // The question, among the dialogs shown (another may show after it).
        val question = "Saving grades needs another permission. Log in again?"
        // The matching dialog is captured inside the wait through also.
        lateinit var dialog: Dialog
        assertTrue(waitUntil {
            // All shown dialogs are searched, not only the latest, because another dialog may show
            // after the question.
            ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && texts(it.window!!.decorView).contains(question) }
                ?.also { dialog = it } != null
        })
        clickText("Yes", dialog.window!!.decorView)
        var login: Intent? = null
        waitUntil {
            // The sequence drains the started intents until none is left and keeps the first one
            // for LoginActivity. The "login ?:" part keeps it once it has been found, so later
            // polls do not lose it.
            login = login ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
            login != null
        }
        // The login is asked for exactly the missing scope.
        assertEquals(listOf("grades_write"), login?.getStringArrayListExtra(LoginActivity.EXTRA_SCOPES))
    }
}
