/*
 * Turns a checkbox toggle into a copied model with one filter flag changed, chosen by which of
 * three fragments owns the listener, then publishes that model to the fragment's view model and
 * saves it to cache.
 */
package app.courses.registration

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

/**
 * The private constructor takes Any so the three public ones can share one field, and the when
 * below can branch on its runtime type.
 */
class RegistrationsCheckedListener private constructor(
    private val sth: Any
) : CompoundButton.OnCheckedChangeListener {

    constructor(fragment: RegistrationsFragment) : this(fragment as Any)
    constructor(fragment: MeetingDatesFragment) : this(fragment as Any)
    constructor(fragment: MeetingsFragment) : this(fragment as Any)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (sth) {
            is RegistrationsFragment -> {
                // With no current model the toggle is dropped; otherwise the new model is
                // published before it is cached.
                sth.viewModel.modelLiveData.value?.let { model ->
                    val newModel = model.copy(hideClosedRounds = isChecked)

                    sth.viewModel.modelLiveData.value = newModel
                    sth.viewModel.saveToCache(newModel)
                }
            }

            is MeetingDatesFragment -> {
                // This box is inverted, unlike in MeetingsFragment: checking it shows every date,
                // not only the single one.
                sth.viewModel.modelLiveData.value?.let { model ->
                    val newModel = model.copy(showSingleDate = !isChecked)

                    sth.viewModel.modelLiveData.value = newModel
                    sth.viewModel.saveToCache(newModel)
                }
            }

            is MeetingsFragment -> {
                // Checked means only active meetings are kept.
                sth.viewModel.modelLiveData.value?.let { model ->
                    val newModel = model.copy(onlyActive = isChecked)

                    sth.viewModel.modelLiveData.value = newModel
                    sth.viewModel.saveToCache(newModel)
                }
            }
        }
    }

}
