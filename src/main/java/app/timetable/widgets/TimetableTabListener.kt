package app.timetable.widgets

import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

class TimetableTabListener(
    private val pageLayout: TimetablePageLayout,
) : TabLayout.d_2 {
    /**
     * a and c both move the pager to the tab's d index. b leaves the pager as it is.
     */
    override fun a(tab: TabLayout.g_2) {
        pageLayout.pager.currentItem = tab.d
    }

    override fun b(tab: TabLayout.g_2) = Unit
    override fun c(tab: TabLayout.g_2) { pageLayout.pager.currentItem = tab.d }
}
