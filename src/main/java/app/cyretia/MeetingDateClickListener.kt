/*
 * Click handler for one meeting date in a timetable card, with its behaviour chosen by the action
 * number fixed at construction. Action 0 adds a calendar event named after the localized meeting,
 * placed at whichever building name and room number are present, and timed from the parsed start
 * and end. Every other action opens MeetingDatesFragment for that meeting and date.
 */
package app.cyretia

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.format.getLocalizedString
import app.util.addCalendarEvent
import app.util.addFragment
import app.util.parseMillis
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import view.BundleBuilder

class MeetingDateClickListener(val meetingDate: MeetingDate, val itemView: MeetingTimetableItemView, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> itemView.run {
                addCalendarEvent(
                    meetingDate.meeting.name.getLocalizedString(),
                    listOfNotNull(
                        meetingDate.room?.building?.name?.getLocalizedString(),
                        meetingDate.room?.number
                    ).joinToString(" - "),
                    parseMillis(meetingDate.startTime, 0L),
                    parseMillis(meetingDate.endTime, 0L),
                    context
                )
            }
            else -> itemView.run {
                val fragment = MeetingDatesFragment()
                fragment.arguments = BundleBuilder.build(
                    "MEETING_DATES_FRAGMENT_MEETING_ID" to meetingDate.meeting.id,
                    "MEETING_DATES_FRAGMENT_MEETING_DATE_ID" to meetingDate.id,
                    "MEETING_COURSES" to meetingDate.meeting.groups
                )
                // The item view's context must be a FragmentActivity, or this cast throws.
                fragment.addFragment(
                    (context as FragmentActivity).supportFragmentManager
                )
            }
        }
    }
}
