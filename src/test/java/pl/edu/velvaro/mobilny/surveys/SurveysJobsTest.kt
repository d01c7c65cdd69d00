/*
 * Robolectric tests of the surveys to fill and of the surveys about the user, both opened from the
 * drawer. The @Before method starts the main activity and opens the surveys list, so every test
 * begins there; the "about me" tests then switch screens through the drawer menu. The private
 * helpers search only shown views, skip hidden subtrees, and click the nearest clickable ancestor
 * of a matched view. Two tests poll for up to 8 seconds of real time to see periodic reloads.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.JobTest

/** Surveys from the drawer: the list to fill, and a survey answered and sent. */
@RunWith(RobolectricTestRunner::class)
class SurveysJobsTest : JobTest() {
    @Before
    fun openSurveys() {
        startMain()
        openDrawerItem(R.id.nav_surveys)
        // The list's own row (the dashboard behind shows the surveys too, without their course).
        waitUntil { shown("Lecture, FIZ-101, Anna Nowak") != null }
    }

    @Test
    fun listsGeneralAndCourseSurveys() {
        assertTrue(shown("Library survey") != null)
        assertTrue(shown("Lecture, FIZ-101, Anna Nowak") != null)
    }

    @Test
    fun answersAndSendsASurvey() {
        click(shown("Library survey")!!)
        waitUntil { shown("Opening hours") != null }
        click(shown("Good")!!)
        // Three Continue presses take the survey through to sending. Each press needs a shown
        // button, or the !! throws.
        repeat(3) { click(shownWithId(activity.window.decorView, R.id.buttonContinue)!!) }
        waitUntil { server.calls("services/surveys/fill_out").isNotEmpty() }
        val sent = server.calls("services/surveys/fill_out").single().params
        assertEquals("S1", sent["survey_id"])
        // Answers are sent as a JSON text, in which question Q1 holds answer A1.
        assertTrue(sent["answers"]!!, sent["answers"]!!.contains("\"Q1\":{\"answers\":[\"A1\"]"))
    }

    @Test
    fun showsTheServersMessageWhenSendingFails() {
        click(shown("Canteen survey")!!)
        waitUntil { shown("Opening hours") != null }
        click(shown("Good")!!)
        repeat(3) { click(shownWithId(activity.window.decorView, R.id.buttonContinue)!!) }
        // The failed send shows the server's message.
        waitUntil { shown("The survey is closed") != null }
        assertTrue(shown("The survey is closed") != null)
    }

    @Test
    fun surveysAboutMeByTermRefreshTheirCounts() {
        // The drawer item is triggered through the menu directly, without opening the drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_surveys_about_me, 0)
        waitUntil { shown("3 / 10") != null }
        assertTrue(shown("Lecture survey") != null || shown("Physics") != null)
        // The counters are asked for again every 5 s and the rows follow.
        val end = System.currentTimeMillis() + 8000
        // The loop runs for at most 8 seconds of wall-clock time and keeps waiting until the
        // reloaded count "4 / 10" appears.
        while (shown("4 / 10") == null && System.currentTimeMillis() < end) waitUntil { shown("4 / 10") != null }
        assertTrue(shown("4 / 10") != null)
        // The counts request names both surveys, joined by a pipe, in any order.
        assertEquals(setOf("T1", "T2"), server.calls("services/surveys/surveys").last().params["survey_ids"]!!.split("|").toSet())
    }

    @Test
    fun surveyProgressShowsItsCountsAndReloads() {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_surveys_about_me, 0)
        waitUntil { shown("3 / 10") != null }
        click(shown("3 / 10")!!)
        waitUntil { shown("4 / 10") != null && shown("Winter semester 2025/26") != null }
        assertTrue(shown("4 / 10") != null)
        assertTrue(shown("Lecture, FIZ-201") != null)
        val end = System.currentTimeMillis() + 8000
        // waitUntil { false } is used only to let time and the looper pass, until the survey has
        // been requested at least twice.
        while (server.calls("services/surveys/survey").size < 2 && System.currentTimeMillis() < end) waitUntil { false }
        assertTrue(server.calls("services/surveys/survey").size >= 2)
    }

    private fun click(view: View) {
        var v: View? = view
        // A TextView is often not clickable itself, so the walk goes up to the nearest clickable
        // ancestor. If there is none, the view itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = findShown(activity.window.decorView) { it is TextView && it.text.toString() == text }

    private fun shownWithId(root: View, id: Int) = findShown(root) { it.id == id }

    private fun findShown(view: View, match: (View) -> Boolean): View? {
        // Returns at the first hidden view without looking inside it. A match is the first one
        // found in depth-first, parent-before-children order.
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findShown(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
