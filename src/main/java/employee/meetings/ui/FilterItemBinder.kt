/*
 * Binds one list-type filter item to its view by marking the view selected when it is the model's
 * current filter and sending clicks to an ActionClickListener built from the fragment and that
 * item.
 */
package employee.meetings.ui

import android.view.View
import app.click.ActionClickListener
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import employee.meetings.ui.MeetingParticipantsModel as MeetingParticipantsState

class FilterItemBinder(
    private val viewModel: MeetingParticipantsState,
    private val fragment: MeetingParticipantsFragment
) : (View, ListType) -> Unit {
    override fun invoke(view: View, item: ListType) {
        // The comparison is by reference, so only the very same ListType instance is selected, not
        // an equal copy.
        view.isSelected = viewModel.filter === item

        view.setOnClickListener(ActionClickListener(fragment, item))
    }
}
