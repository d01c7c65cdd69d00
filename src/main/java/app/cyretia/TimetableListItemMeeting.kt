/*
 * Wraps one meeting date as a list item tagged with the meeting member type.
 */
package app.cyretia

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.cyretia.MemberType

data class TimetableListItemMeeting(val meetingDate: MeetingDate): CyreTiaListItem(MemberType.MEETING)
