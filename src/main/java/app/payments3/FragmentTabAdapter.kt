package app.payments3

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.payments.AccountsFragment
import pl.edu.velvaro.mobilny.payments.RemittancesFragment
import pl.edu.velvaro.mobilny.payments.SettledPaymentsFragment
import pl.edu.velvaro.mobilny.payments.UnsettledPaymentsFragment

/**
 * An adapter for managing the display of tabs in a ViewPager.
 *
 * @param fragmentManager The FragmentManager.
 * @param count The number of tabs to display.
 */
class FragmentTabAdapter(
    fragmentManager: FragmentManager,
    private var count: Int
) : FragmentStatePagerAdapter(fragmentManager, 1 /* resume only the current fragment */) {

    /**
     * Returns the number of tabs to display.
     * @return The total count of tabs.
     */
    override fun getCount(): Int = count

    /**
     * The page of each tab, in the order PaymentsFragment adds them: unsettled, settled, all
     * remittances, unsettled remittances and (only with the feature) accounts.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> UnsettledPaymentsFragment()
        1 -> SettledPaymentsFragment()
        2 -> RemittancesFragment(true)
        3 -> RemittancesFragment(false)
        else -> AccountsFragment()
    }
}
