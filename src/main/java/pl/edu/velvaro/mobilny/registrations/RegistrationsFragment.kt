/*
 * Builds a two-tab registrations screen. The main view inflates a layout with a view pager and a
 * tab layout, and gives the pager an adapter made from pairs of a tab title and a page-building
 * function. Both page builders inflate the same four-entry layout (courses, exams, colloquiums,
 * meetings) and show or hide each entry by its feature flag. The register page and the cart page
 * differ only in which click listener each entry gets. Some listeners receive this fragment, and
 * the others are created with no arguments.
 */
package pl.edu.velvaro.mobilny.registrations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.setSelectableBackground
import app.view.handlers.TabPagerAdapter
import pl.lodz.uni.musos.databinding.RegistrationsModuleBinding
import pl.lodz.uni.musos.databinding.RegistrationsBinding
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import registrations.actions.CartClickListener
import registrations.actions.NoOpClickListener as ColloquiumsCartClickListener
import registrations.actions.IgnoredClickListener as ColloquiumsRegistrationClickListener
import registrations.actions.CoursesRegistrationClickListener
import registrations.actions.InactiveClickListener as ExamsCartClickListener
import registrations.actions.EmptyClickListener as ExamsRegistrationClickListener
import registrations.actions.MeetingsCartClickListener
import registrations.actions.MeetingsCoursesClickListener

class RegistrationsFragment: UsosMetaFragment() {
    override fun getTitleRes(): Int = R.string.registrations_title
    override val navItemId: Int = R.id.nav_registrations

    /**
     * Assigned in createMainView. As a lateinit property, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RegistrationsModuleBinding

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.registrations_module, container, false)
        binding = RegistrationsModuleBinding.bind(view)
        // Tab order follows list order, so register comes first and cart second. The builders are
        // passed as function references rather than called here, and the adapter invokes them with
        // its own container.
        binding.viewPager.adapter = TabPagerAdapter(listOf(
            getString(R.string.registrations_register_title) to ::createRegistrationsView,
            getString(R.string.registrations_cart_title) to ::createCartView
        ))
        // Ties the tabs to the pager so tab selection and swiping stay in step. It runs after the
        // adapter is set, so the tabs are built from a pager that already has pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding.root
    }

    private fun createRegistrationsView(container: ViewGroup): View {
        // Takes the inflater from the fragment's context rather than from the inflater passed to
        // createMainView.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the returned view is not yet in the container, and the caller
        // is responsible for adding it.
        val binding = RegistrationsBinding.inflate(layoutInflater, container, false)

        // Each of the four entries is checked separately. GONE removes an entry from layout
        // entirely, so with all four features off the page shows no rows.
        binding.coursesContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses)) View.VISIBLE else View.GONE
        binding.coursesItem.setSelectableBackground(requireContext(), true)
        // The listener is attached even when the entry is hidden. A GONE view cannot be tapped, so
        // it has no effect then.
        binding.coursesItem.setOnClickListener(CoursesRegistrationClickListener(this))

        binding.examsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Exams)) View.VISIBLE else View.GONE
        binding.examsItem.setSelectableBackground(requireContext(), true)
        binding.examsItem.setOnClickListener(ExamsRegistrationClickListener())

        binding.colloquiumsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Colloquiums)) View.VISIBLE else View.GONE
        binding.colloquiumsItem.setSelectableBackground(requireContext(), true)
        binding.colloquiumsItem.setOnClickListener(ColloquiumsRegistrationClickListener())

        binding.meetingsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)) View.VISIBLE else View.GONE
        binding.meetingsItem.setSelectableBackground(requireContext(), true)
        binding.meetingsItem.setOnClickListener(MeetingsCoursesClickListener(this))

        return binding.root
    }

    /**
     * Uses the same layout and the same four feature checks as createRegistrationsView, with only
     * the listeners changed. Any new entry or flag has to be added to both builders to keep the
     * tabs aligned.
     */
    private fun createCartView(container: ViewGroup): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = RegistrationsBinding.inflate(layoutInflater, container, false)

        binding.coursesContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Courses)) View.VISIBLE else View.GONE
        binding.coursesItem.setSelectableBackground(requireContext(), true)
        // The courses entry on this tab uses CartClickListener instead of
        // CoursesRegistrationClickListener.
        binding.coursesItem.setOnClickListener(CartClickListener(this))

        binding.examsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Exams)) View.VISIBLE else View.GONE
        binding.examsItem.setSelectableBackground(requireContext(), true)
        binding.examsItem.setOnClickListener(ExamsCartClickListener())

        binding.colloquiumsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Colloquiums)) View.VISIBLE else View.GONE
        binding.colloquiumsItem.setSelectableBackground(requireContext(), true)
        binding.colloquiumsItem.setOnClickListener(ColloquiumsCartClickListener())

        binding.meetingsContainer.visibility = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Registrations.Meetings)) View.VISIBLE else View.GONE
        binding.meetingsItem.setSelectableBackground(requireContext(), true)
        binding.meetingsItem.setOnClickListener(MeetingsCartClickListener(this))

        return binding.root
    }
}
