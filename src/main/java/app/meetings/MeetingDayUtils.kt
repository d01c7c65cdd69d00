package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import java.util.Calendar
import java.util.Date

/** The meeting day helpers of this package under the object name the meetings timetable calls */
object DateUtils {
    fun currentCalendar(): Calendar = todayCalendar()

    fun isOnDate(meetingDate: MeetingDate, date: Date) = app.meetings.isOnDate(meetingDate, date)
}
