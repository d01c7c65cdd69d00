/*
 * Function object that refreshes the given participants fragment when invoked.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

class RefreshFragmentAction(val fragment: MeetingParticipantsFragment) : () -> Unit {
    override fun invoke() {
        fragment.refresh()
    }
}
