package app.timetable.widgets

import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

class TimetableTabListener(
    private val pageLayout: TimetablePageLayout,
) : TabLayout.OnTabSelectedListener {
    /**
     * Selecting and reselecting both move the pager to the tab's position; unselecting leaves it.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        pageLayout.pager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) { pageLayout.pager.currentItem = tab.position }
}
