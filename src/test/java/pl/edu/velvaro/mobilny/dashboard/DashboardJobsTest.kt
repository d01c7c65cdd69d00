package pl.edu.velvaro.mobilny.dashboard

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.dashboard.views.SummaryView
import pl.lodz.uni.musos.R
import java.time.LocalDate

/** The dashboard, the default screen of the main window. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest : JobTest() {
    @Test
    fun dashboardShowsEachSectionAndMoreOpensItsModule() {
        val today = LocalDate.now()
        startMain(mapOf("services/tt/user.json" to """[{"type": "classgroup", "start_time": "$today 10:15:00", "end_time": "$today 11:45:00",
            "name": {"pl": "Analiza - Wykład", "en": "Calculus - Lecture"}, "course_id": "MAT-1", "classtype_id": "WYK", "unit_id": "501", "group_number": "1"}]""",
            "wp-json/wp/v2/posts.json" to "[]", "services/news/search.json" to """{"items": [], "next_page": false}"""))
        val shown = waitForTexts("Anna Nowak", "Diploma exam report", "10:15–11:45  Calculus - Lecture", "Calculus – Lecture", "Library survey")
        // Unpaid payments summed per currency (total less saldo), paid ones left out; no news: the empty text.
        assertTrue(shown.toString(), shown.containsAll(listOf("60.00 PLN", "20.00 EUR", "No news from the last two weeks")))
        assertEquals("today alone", "1", server.calls("services/tt/user").single().param("days"))
        // A section without its More button still shows its rows below its title.
        val reports = activity.findViewById<SummaryView>(R.id.sectionReportsToSign)
        assertTrue(reports.contentContainer.top > reports.findViewById<View>(R.id.textViewTitle).top)

        clickText("More", activity.findViewById(R.id.sectionGrades))
        assertEquals("pl.edu.velvaro.mobilny.GradesModule.GradesFragment", shownFragment()?.javaClass?.name)
    }
}
