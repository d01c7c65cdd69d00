/*
 * Keeps only meetings whose soonestDatetime is neither null, empty nor whitespace-only.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object HasSoonestDatetimeFilter2 : (Meeting) -> Boolean
{
    override fun invoke(meeting: Meeting): Boolean {
        return meeting.soonestDatetime.isNullOrBlank().not()
    }
}
