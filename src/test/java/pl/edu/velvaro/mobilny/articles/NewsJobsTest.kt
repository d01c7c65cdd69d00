package pl.edu.velvaro.mobilny.articles

import android.content.Intent
import android.provider.CalendarContract
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import app.model.WordpressServiceHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The news list and the article, the university guide. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest : JobTest() {
    /** The stand-in's news (written on 2026-12-16) moved to today, a programme at WFI, WordPress at the stand-in. */
    private fun serveNewsToday() {
        val days = ChronoUnit.DAYS.between(LocalDate.parse("2026-12-16"), LocalDate.now())
        val shift = { path: String ->
            Regex("\\d{4}-\\d{2}-\\d{2}").replace(File("stubs/api-server/data/$path").readText()) {
                LocalDate.parse(it.value).plusDays(days).toString()
            }
        }
        serve(mapOf(
            "services/news/search.json" to shift("services/news/search.json"),
            "wp-json/wp/v2/posts.json" to shift("wp-json/wp/v2/posts.json"),
            "services/progs/student.json" to """[{"id": "1", "programme": {"id": "FIZ-S1", "faculty": {"id": "WFI"}}}]"""))
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(WordpressServiceHolder.PREF_BASE_URL, server.baseUrl()).commit()
    }

    private fun rowDescriptions() = (activity.findViewById<RecyclerView>(R.id.recyclerView)).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).contentDescription?.toString() }
    }

    @Test
    @Config(qualifiers = "h1000dp") // the five rows under their section titles are all on the screen
    fun drawerOpensNewsNewestFirstInSectionsWithFilters() {
        serveNewsToday()
        startMain()
        openDrawerItem(R.id.nav_news)
        val all = listOf("The rector's winter greetings", "Faculty choir concert", "Physics open day",
            "Chemistry laboratory reopened", "Informatics seminar series")
        val shown = waitForTexts(*all.toTypedArray())
        assertEquals(all, shown.filter { it in all })
        // Each section's first row carries its title: today, the week, the month, older.
        assertEquals(listOf(R.string.fragment_articles_list_today, R.string.fragment_articles_list_week, null,
            R.string.fragment_articles_list_month, R.string.fragment_articles_list_older_than_month, null).map { it?.let(activity::getString) },
            rowDescriptions())
        // The list makes room for the title above each section's first row, and above no other row.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(rowDescriptions().map { it != null }, (0 until list.childCount).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 0 })
        // The screen asks WordPress for 30 posts and the faculty tree above the student's programme.
        assertTrue(server.calls("wp-json/wp/v2/posts").any { it.param("per_page") == "30" })
        assertTrue(server.calls("services/fac/faculties").any { it.param("fac_ids") == "WFI" })

        // My faculties: WFI's news and the faculty's WordPress posts; University: the university's own.
        clickText(activity.getString(R.string.fragment_articles_list_my_faculties))
        assertEquals(listOf("Faculty choir concert", "Physics open day", "Informatics seminar series"), texts().filter { it in all })
        clickText(activity.getString(R.string.fragment_articles_list_university))
        assertEquals(listOf("The rector's winter greetings"), texts().filter { it in all })
    }

    /** The pager's current page (the only resumed one). */
    private fun currentArticle() = (shownFragment() as ArticleWrapperFragment).childFragmentManager.fragments
        .filterIsInstance<ArticleFragment>().single { it.lifecycle.currentState == Lifecycle.State.RESUMED }

    @Test
    fun articleShowsItsEventAddsItToTheCalendarAndSwipesToTheNext() {
        serveNewsToday()
        startMain()
        openDrawerItem(R.id.nav_news)
        waitForTexts("Physics open day")
        clickText("Physics open day")
        val day = LocalDate.parse("2027-01-10").plusDays(ChronoUnit.DAYS.between(LocalDate.parse("2026-12-16"), LocalDate.now()))
        val date = DateTimeFormatter.ofPattern("dd.MM.yyyy").format(day)
        waitForTexts("Come and see our laboratories.", "Experiments shown to everyone. More at https://physics.example/open",
            "$date, 10:00", "$date, 16:00", "ul. Pomorska 149", "Łódź")

        currentArticle().requireView().findViewById<View>(R.id.imageButtonCalendar).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals("Physics open day", intent.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("ul. Pomorska 149", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))

        // The pager holds the list's articles; the next one is the older chemistry news.
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = pager.currentItem + 1
        idle()
        val current = currentArticle()
        assertEquals("N3", current.model.id)
        assertTrue(texts(current.requireView()).contains("Chemistry laboratory reopened"))
    }

    @Test
    fun wordpressArticleShowsItsHtmlInAWebViewWithItsImage() {
        serveNewsToday()
        startMain()
        openDrawerItem(R.id.nav_news)
        waitForTexts("Faculty choir concert")
        clickText("Faculty choir concert")
        val article = currentArticle().also { assertEquals("wp-301", it.model.id) }.requireView()
        val html = String(Base64.decode(shadowOf(article.findViewById<WebView>(R.id.webView)).lastLoadData.data, Base64.DEFAULT))
        assertTrue(html, html.contains("The faculty choir sings <b>carols</b> in the main hall."))
        // The image comes from the post's featured media.
        assertEquals(View.VISIBLE, article.findViewById<View>(R.id.imageViewPhoto).visibility)
    }
}
