/*
 * Gives a ViewPager one new PageFragment per position, passing that position's PageModel in its
 * arguments under "TAG_PAGE". Only the current fragment is resumed.
 */
package app.tabs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.guide.model.PageModel
import pl.edu.velvaro.mobilny.information.PageFragment

class TabFragmentAdapter(
    fragmentManager: FragmentManager,
    private val pages: List<PageModel>,
    private val count: Int
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count comes from the constructor, not from pages.size. It must not exceed that
     * size, or getItem fails when it indexes pages.
     */
    override fun getCount() = count

    override fun getItem(position: Int): Fragment {
        return PageFragment().apply {
            arguments = bundleOf("TAG_PAGE" to pages[position])
        }
    }
}
