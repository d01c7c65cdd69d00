/*
 * Feeds a ViewPager2 with fragments, one page per creator in fragmentCreators.
 */
package ui.list

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter creating its pages with [fragmentCreators].
 *
 */
class UnitPagerAdapter(
    parent: Fragment,
    private val fragmentCreators: List<() -> Fragment>
) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int = fragmentCreators.size

    /**
     * The creator for that position runs on every call, each time the pager asks for a page.
     */
    override fun createFragment(position: Int): Fragment =
        fragmentCreators[position]()
}
