/*
 * Switches the meetings list between upcoming-only and all meetings by passing a flag to the
 * fragment's view model. The action is fixed at construction, so two instances, one built with 0
 * and one with another value, serve the two choices.
 */
package employee.meetings.ui

import android.view.View
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment

class MeetingsFilterClickListener
    (
    fragment: MeetingsFragment,
    action: Int
) : View.OnClickListener {
    val fragment: MeetingsFragment
    val action: Int
    override fun onClick(v: View?) {
        // 0 enables the filter, anything else disables it
        when (action) {
            0 -> fragment.viewModel.updateUpcomingOnly(true)
            else -> fragment.viewModel.updateUpcomingOnly(false)
        }
    }

    init {
        this.fragment = fragment
        this.action = action
    }
}
