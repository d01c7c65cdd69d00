package app.payments3

import androidx.fragment.app.FragmentManager
import v0.p_2

/**
 * An adapter for managing the display of tabs in a ViewPager.
 *
 * @param fragmentManager The FragmentManager.
 * @param count The number of tabs to display.
 */
class FragmentTabAdapter(
    fragmentManager: FragmentManager,
    private var count: Int
) : p_2(fragmentManager, 1 /* resume only the current fragment */) {

    /**
     * Returns the number of tabs to display.
     * @return The total count of tabs.
     */
    override fun c(): Int = count
}
