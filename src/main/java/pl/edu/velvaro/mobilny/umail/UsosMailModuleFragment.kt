/*
 * Builds a four-tab mail screen in which a ViewPager2 hosts the child fragments and a TabLayout
 * shows their titles. Both are filled by position, so the fragment list and the title list must
 * stay in the same order and length. Two listeners keep them in step: picking a tab moves the
 * pager, and a page change selects the matching tab.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import pl.lodz.uni.musos.R
import ui.list.UnitPagerAdapter
import v0.FragmentUmailModuleBinding

class UsosMailModuleFragment : UsosMetaFragment() {

    override fun getTitleRes() = R.string.fragment_umail_title
    override val navItemId = R.id.nav_usos_mail

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createModuleView(inflater, container, savedInstanceState)

    fun createModuleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = run {
        val binding = FragmentUmailModuleBinding.inflate(inflater, container, false)

        // Position is the only link between a page and its tab, so adding or reordering a fragment
        // here needs the same change to the titles below.
        binding.viewPager.adapter = UnitPagerAdapter(this, listOf(
            ::UsosMailSendMessageFragment,
            ::UsosMailSendMessageToUnitFragment,
            ::GroupsUserListFragment,
            ::UsosMailHistoryFragment
        ))

        listOf(R.string.fragment_umail_tab_send_menu,
            R.string.fragment_umail_tab_send_email_to_unit,
            R.string.fragment_umail_tab_group,
            R.string.fragment_umail_tab_history).forEach { titleRes ->
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().apply {
                    setText(titleRes)
                },
                binding.tabLayout.tabCount == 0
            )
        }
        // The two listeners call each other, but selecting an already selected tab goes to
        // onTabReselected, which does nothing, so the cycle stops.
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(binding))
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(binding))

        binding.root
    }

    class TabSelectedListener(
        private val binding: FragmentUmailModuleBinding
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    class PageChangeCallback(
        private val binding: FragmentUmailModuleBinding
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // getTabAt returns null for a position with no tab.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
        }
    }
}
