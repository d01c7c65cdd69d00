/*
 * Stores the substantiation at the chosen list position in the fragment's view model.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationSelector(
        private val fragment: AddParticipantFragment,
        private val substantiations : List<Substantiation>
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // getOrNull turns an out-of-range position such as -1 into null.
        fragment.viewModel.selectedSubstantiation = substantiations.getOrNull(position)
    }
}
