/*
 * Opens the university guide from the drawer. The tests check the chapter list, that a guide of a
 * single chapter opens that chapter at once, a chapter's tabs and a page's HTML entries. openGuide
 * keeps trying the drawer until either the chapter list or a chapter's content is on top.
 */
package pl.edu.velvaro.mobilny.information

import android.text.style.URLSpan
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** The university guide's chapters, a chapter's tabs, a page's entries. */
@RunWith(RobolectricTestRunner::class)
class GuideJobsTest : JobTest() {
    /** nav_about, once the startup load (which ends after the guide with the card) has joined the guide to it. */
    private fun openGuide() = assertTrue(waitUntil {
        // Clicked again on each try until one of the two guide fragments shows.
        openDrawerItem(R.id.nav_about)
        shownFragment() is GuideChaptersListFragment || shownFragment() is CollageContentFragment
    })

    @Test
    fun drawerOpensTheGuideLoadedAtStart() {
        startMain()
        // The startup load asks for the chapters once, before the guide is opened.
        assertEquals(1, server.calls("services/guide/chapters").size)
        openGuide()
        assertTrue(shownFragment() is GuideChaptersListFragment)
        val chapters = listOf("Admission", "Studies", "Student life")
        assertEquals(chapters, waitForTexts(*chapters.toTypedArray()).filter { it in chapters })
    }

    @Test
    fun aGuideOfOneChapterOpensItDirectly() {
        // With only one chapter in the answer, the guide skips the list and opens that chapter.
        startMain(mapOf("services/guide/chapters.json" to """[{"id": "3", "title": {"pl": "Życie studenckie", "en": "Student life"}, "pages": []}]"""))
        openGuide()
        assertTrue(shownFragment() is CollageContentFragment)
        waitForTexts("Culture", "Sport", "The choir")
    }

    @Test
    fun chapterShowsATabPerPageWithEntries() {
        startMain()
        openGuide()
        waitForTexts("Admission")
        clickText("Admission")
        // The chapter request asks for its images at 360x203.
        assertEquals("360x203", server.calls("services/guide/chapter").single().param("image_size"))
        // The page without entries gets no tab; each tab shows its own page.
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { tabs.tabCount == 2 }
        assertEquals(listOf("Dates", "Documents"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        waitForTexts("Registering as a candidate", "Results")
        tabs.getTabAt(1)!!.select()
        idle()
        waitForTexts("Required documents")
    }

    @Test
    fun pageShowsEachEntrysTitleAndHtmlTextWithLinks() {
        startMain()
        openGuide()
        waitForTexts("Admission")
        clickText("Admission")
        waitForTexts("Registering as a candidate", "Registration runs from 1 June to 10 July.",
            "Results", "Results are published on 20 July.")
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        waitForTexts("Required documents")
        // The entry's text is found by its opening words, and its spans hold the one link from its
        // HTML.
        val text = find(activity.window.decorView) { it is TextView && it.isShown && it.text.startsWith("The school-leaving") } as TextView
        assertEquals(listOf("https://admission.example/documents"),
            (text.text as android.text.Spanned).getSpans(0, text.text.length, URLSpan::class.java).map { it.url })
    }
}
