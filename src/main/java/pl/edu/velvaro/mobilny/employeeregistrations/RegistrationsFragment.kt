/*
 * Builds the employee registrations screen from four entries: courses, exams, colloquiums and
 * meetings. Each entry is handled the same way. Its container is shown only when FeaturesChecker
 * enables the matching feature. Its item gets a selectable, clickable background and its own click
 * listener.
 */
package pl.edu.velvaro.mobilny.employeeregistrations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import app.ui.listeners.NoOpClickListenerOne
import app.ui.listeners.NoOpClickListenerTwo
import app.ui.listeners.NoOpClickListenerThree
import app.ui.listeners.OpenMeetingsClickListener

import app.util.setSelectableBackground

import pl.lodz.uni.musos.databinding.RegistrationsBinding

import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

import pl.lodz.uni.musos.R

class RegistrationsFragment : UsosMetaFragment() {
    /**
     * Assigned only in createMainView, so reading it before the view is created throws, as it is
     * lateinit.
     */
    lateinit var binding: RegistrationsBinding

    override fun getTitleRes() = R.string.registrations_title
    override val navItemId = R.id.nav_employee_registrations

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the activity's system inflater instead of the inflater parameter.
        // attachToRoot is false, so the root is returned unattached to container.
        val inflate = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RegistrationsBinding.inflate(inflate, container, false)

        Feature.ModuleElement.EmployeeRegistrations.Courses.also {
            binding.apply {
                // Setting isVisible to false sets GONE, so a disabled feature takes no layout
                // space. The item below is configured either way.
                coursesContainer.isVisible = FeaturesChecker.isEnabled(it)
                coursesItem.setSelectableBackground(requireContext(), setClickable = true)
                coursesItem.setOnClickListener(NoOpClickListenerOne())
            }
        }
        Feature.ModuleElement.EmployeeRegistrations.Exams.also {
            binding.apply {
                examsContainer.isVisible = FeaturesChecker.isEnabled(it)
                examsItem.setSelectableBackground(requireContext(), setClickable = true)
                examsItem.setOnClickListener(NoOpClickListenerTwo())
            }
        }
        Feature.ModuleElement.EmployeeRegistrations.Colloquiums.also {
            binding.apply {
                colloquiumsContainer.isVisible = FeaturesChecker.isEnabled(it)
                colloquiumsItem.setSelectableBackground(requireContext(), setClickable = true)
                colloquiumsItem.setOnClickListener(NoOpClickListenerThree())
            }
        }
        Feature.ModuleElement.EmployeeRegistrations.Meetings.also {
            binding.apply {
                meetingsContainer.isVisible = FeaturesChecker.isEnabled(it)
                meetingsItem.setSelectableBackground(requireContext(), setClickable = true)
                // Unlike the other three listeners, this one is given the fragment itself.
                meetingsItem.setOnClickListener(OpenMeetingsClickListener(this@RegistrationsFragment))
            }
        }

        return binding.root
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
