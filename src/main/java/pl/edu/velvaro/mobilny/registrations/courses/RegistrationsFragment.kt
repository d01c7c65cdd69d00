/*
 * Shows the user's course registrations for one faculty, with a faculty selector and a toggle that
 * hides closed rounds. createMainView inflates the layout, and bindData later fills every widget
 * from a RegistrationsModel. Selector and toggle changes go to listener objects built from the
 * view model or the fragment. Each list item carries a bundle with its registration, rounds,
 * filter flag and faculty name for the click handler.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.format.getLocalizedString as localized
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListNoItems
import app.courses.registration.RegistrationsModel
import app.courses.registration.RegistrationsCheckedListener
import app.courses.registration.FacultySwitchFunction
import app.courses.registration.RoundClickFunction
import app.courses.registration.RoundsModel
import adapters.RegistrationRoundsAdapter
import pl.lodz.uni.musos.databinding.RegistrationsFragmentBinding as RegistrationsBinding
import androidx.core.os.bundleOf
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus

class RegistrationsFragment : UsosFragment<RegistrationsViewModel, RegistrationsModel>(
        RegistrationsViewModel::class) {
    override val navItemId = R.id.nav_registrations
    override fun getTitleRes() = R.string.registrations_title

    /**
     * Built lazily because requireContext needs an attached fragment; it becomes the only list
     * item when the current faculty has no registrations.
     */
    private val emptyStateItem: GenericListNoItems by lazy {
        GenericListNoItems(requireContext().getString(R.string.register_for_courses_empty_registrations_list))
    }

    lateinit var binding: RegistrationsBinding

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.registrations_fragment, container, false)
        container!!.addView(view)
        binding = RegistrationsBinding.bind(view)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        return binding.root
    }

    override fun bindData(model: RegistrationsModel) {
        // The selected position comes from currentFacultyId, the same value used below to index
        // faculties.
        binding.selectorView.setItems(model.faculties.mapNotNull { it.name }, model.currentFacultyId)
        binding.selectorView.onItemSelectedListener = FacultySwitchFunction(viewModel)

        binding.noClosedToggle.isChecked = model.hideClosedRounds
        binding.noClosedToggle.setOnCheckedChangeListener(RegistrationsCheckedListener(this))

        // Rounds from every registration, across all faculties and not only the selected one,
        // decide whether the USOSweb notice is shown.
        val allRounds = model.rounds.values.flatMap { it.rounds ?: listOf() }
        // With hideClosedRounds false every round counts; with it true, CLOSED rounds are skipped,
        // so a faculty holding only closed non-course rounds hides the notice.
        val filteredRounds = allRounds.filter { !model.hideClosedRounds || it.status != RegistrationRoundStatus.CLOSED }
        val anyRoundIsNotCourses = filteredRounds.any { it.registrationMode != RegistrationMode.COURSES }

        // the USOSweb-only notice is shown when some visible round is not in course mode
        listOf<View>(binding.onlyUsoswebDescription, binding.onlyUsoswebIcon).forEach {
            it.visibility = if (anyRoundIsNotCourses) View.VISIBLE else View.GONE
        }

        // currentFacultyId is used directly as a list index here, so it must lie within faculties;
        // the faculty found then keys the registrations map.
        val faculty = model.faculties[model.currentFacultyId]
        val items = model.registrations[faculty]?.map {
            // Both !! assert that registrationCode and description are present; a null throws
            // while binding.
            val name = it.registrationCode!!
            val description = it.description!!.localized()
            // Rounds are looked up by registration code; with hideClosedRounds a new RoundsModel
            // keeps only non-CLOSED rounds but the same lastUpdateTimestampMs.
            val round = model.rounds[it.registrationCode]?.let { rounds ->
                if (model.hideClosedRounds) {
                    RoundsModel(rounds.rounds?.filter { it.status != RegistrationRoundStatus.CLOSED }, rounds.lastUpdateTimestampMs)
                } else {
                    rounds
                }
            }
            val arguments = bundleOf(
                    "REGISTRATION_REGISTRATIONS_FRAGMENT" to it,
                    "ROUNDS_REGISTRATIONS_FRAGMENT" to round,
                    "ONLY_ACTIVE" to model.hideClosedRounds,
                    "FACULTY_NAME_REGISTRATIONS_FRAGMENT" to faculty.name.localized()
            )
            ContentItem(name, description, arguments = arguments, header = null)
        }?.takeIf { it.isNotEmpty() }
        // takeIf turns an empty list into null, so a faculty with no registrations, or one missing
        // from the map, shows emptyStateItem alone.
        binding.recyclerView.adapter =
                RegistrationRoundsAdapter(items ?: listOf(emptyStateItem), RoundClickFunction(this))
    }

}
