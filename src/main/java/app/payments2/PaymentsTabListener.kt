/*
 * Keeps the payments pager in step with the tab strip, so selecting tab n shows page n; tabs and
 * pages must be in the same order. Unselecting and reselecting a tab are ignored.
 */
package app.payments2

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.payments.PaymentsFragment

class PaymentsTabListener(
		private val fragment: PaymentsFragment
) : TabLayout.OnTabSelectedListener {

	override fun onTabSelected(tab: TabLayout.Tab) {
		fragment.binding.viewPager.currentItem = tab.position
	}

	override fun onTabUnselected(tab: TabLayout.Tab) = Unit
	override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
