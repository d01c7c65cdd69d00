/*
 * Applies a participant chosen elsewhere, which arrives as a UserModel in a Bundle, to
 * AddParticipantFragment's view model and layout.
 */
package employee.meetings.ui

import android.os.Bundle
import android.view.View
import app.cache.UserModel
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantViewModel

class ParticipantSelectionHandler(
        private val receiver: AddParticipantFragment
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        val option = bundle[
                "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT"
        ] as UserModel?
        (receiver.viewModel as AddParticipantViewModel).let {
            // A missing or null entry clears the selection and leaves the views as they are.
            if (option == null)
                it.selectedPerson = null
            else {
                // Otherwise it stores the user id, replaces the search list and search field with
                // the bound person details, and shows the meeting data.
                it.selectedPerson = option.userId
                receiver.binding.searchResultsRecyclerView.visibility = View.GONE
                receiver.binding.searchEditText.visibility = View.GONE
                receiver.binding.selectedPersonDetails.bindUser(option)
                receiver.binding.selectedPersonDetails.visibility = View.VISIBLE
                receiver.binding.meetingDetailsDataGroup.visibility = View.VISIBLE
            }
        }
    }
}
