/*
 * Opens the participants screen for a clicked meeting date: the date and meeting values from the
 * click's bundle are copied into a new MeetingParticipantsFragment's arguments, and that fragment
 * is added through the dates fragment's manager.
 */
package employee.meetings.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

class MeetingDateClickHandler(
    private val fragment: MeetingDatesFragment
) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantsFragment = MeetingParticipantsFragment()
        // Each value is copied unchanged under a new key, and a source key that is absent yields
        // null.
        participantsFragment.arguments = bundleOf(
            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE" to
                arguments["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE"],
            "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING" to
                arguments["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING"]
        )
        participantsFragment.addFragmentWithDefaults(fragment.fm)
    }
}
