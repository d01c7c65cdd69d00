/*
 * Hosts the payments screen as tabs over a ViewPager. createMainView inflates the layout and
 * builds the binding by hand; binding is lateinit, so createMainView must run before bindData
 * touches it. bindData ignores the model and rebuilds the whole tab set on every call: four fixed
 * tabs, plus an accounts tab when that feature is enabled. It then installs a FragmentTabAdapter
 * sized to the tab count and links the pager and the tab strip in both directions.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import databinding.FragmentPaymentsBinding
import app.payments.UserPaymentsModel
import app.payments2.PaymentsTabListener
import app.payments3.FragmentTabAdapter
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R

class PaymentsFragment : UsosFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override fun getTitleRes() = R.string.fragment_payments_title
    val showsToolbar: Boolean = true
    override val navItemId: Int = R.id.nav_payments

    lateinit var binding: FragmentPaymentsBinding

    override fun isRefreshEnabled() = false

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_payments_view_pager, container, false)
        // The !! throws when no container is given. root was inflated with attachToRoot false, so
        // it is attached here by hand.
        container!!.addView(root)
        // Looks up the required child views and reports the first one that is missing
        var missingId = R.id.paymentsTabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.paymentsTabLayout)
        if (tabLayout != null) {
            missingId = R.id.paymentsViewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager>(root, R.id.paymentsViewPager)
            if (viewPager != null) {
                // The cast throws if the layout's root view is not a RelativeLayout.
                binding = FragmentPaymentsBinding(root as RelativeLayout, tabLayout, viewPager)
                return binding.root
            }
        }
        // If the tab layout was found but the pager was not, missingId has already moved on, so
        // the message names the pager.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }


    override fun bindData(model: UserPaymentsModel) {
        // Clearing first keeps repeated bindData calls from adding duplicate tabs.
        binding.tabLayout.removeAllTabs()
        val tabs = mutableListOf(R.string.payments_unsettled, R.string.payments_settled,
            R.string.payments_remittances_all, R.string.payments_remittances_unsettled)
        if (FeaturesChecker.isEnabled(Feature.ModuleElement.Payments.Accounts))
            tabs.add(R.string.payments_accounts)
        tabs.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply { setText(it) })
        }
        // The adapter's page count follows the tab count, 4 or 5, so pages and tabs stay paired by
        // index.
        binding.viewPager.adapter = FragmentTabAdapter(childFragmentManager, binding.tabLayout.tabCount)
        // Listeners are cleared before adding so repeated binds do not stack them; the added
        // listener moves the tab selection as pages change.
        binding.viewPager.clearOnPageChangeListeners()
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.clearOnTabSelectedListeners()
        // Tab taps are handed to PaymentsTabListener together with this fragment.
        binding.tabLayout.addOnTabSelectedListener(PaymentsTabListener(this))
    }
}
