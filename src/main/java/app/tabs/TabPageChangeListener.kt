/*
 * Keeps a ViewPager in step with a TabLayout: selecting a tab moves the pager to the tab's
 * position. Unselecting and reselecting do nothing.
 */
package app.tabs

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class TabPageChangeListener(
    private val pager: ViewPager
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
