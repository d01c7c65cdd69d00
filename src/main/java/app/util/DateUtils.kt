/*
 * Groups timetable activities into seven daily lists for the current or the next week, with Monday
 * first. startOfWeek gives today at midnight with Monday set as the first day of the week. Both
 * week methods then step back to Monday and match each activity to a day by comparing the first
 * ten characters of its startTime with that day formatted as yyyy-MM-dd.
 */
package app.util

import app.timetable.ActivityModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * This shared pattern serves both to cut times down to midnight and to format the day strings
     * that startTime prefixes are compared with.
     */
    @JvmField val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    @JvmStatic fun startOfWeek(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            // Formatting and then parsing drops the time of day, which leaves midnight of today in
            // the default time zone.
            val date = DATE_FORMAT.parse(DATE_FORMAT.format(calendar.time))
            calendar.time = date!!
        } catch (e: ParseException) {
            calendar.clear(Calendar.HOUR_OF_DAY)
            calendar.clear(Calendar.AM_PM)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
        }

        // This sets only the week's first day; the date stays today, so the callers move it back
        // to Monday themselves.
        calendar.firstDayOfWeek = Calendar.MONDAY
        return calendar
    }

    @JvmStatic fun currentWeekTimetable(timetable: MutableList<ActivityModel>): MutableList<MutableList<ActivityModel>> {
        val dayPerDayList = ArrayList<MutableList<ActivityModel>>()
        val calendar = startOfWeek()
        // Steps back one day at a time, at most six times; from a Thursday it takes three steps to
        // reach Monday.
        while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1)
        }
        // Seven passes, Monday through Sunday. After each filter the calendar moves forward one
        // day. An activity whose prefix matches no day of the week ends up in no list.
        for (i in 0..6) {
            val dailyList = timetable
                    .filter { isOnDate(it, calendar.time) }
                    .toMutableList()
            dayPerDayList.add(dailyList)
            calendar.add(Calendar.DATE, 1)
        }
        return dayPerDayList
    }

    @JvmStatic fun nextWeekTimetable(timetable: MutableList<ActivityModel>): MutableList<MutableList<ActivityModel>> {
        val dayPerDayList = ArrayList<MutableList<ActivityModel>>()
        val calendar = startOfWeek()
        while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1)
        }
        // Moves from this Monday to next Monday.
        calendar.add(Calendar.DATE, 7)
        for (i in 0..6) {
            val dailyList = timetable
                    .filter { isOnDate(it, calendar.time) }
                    .toMutableList()
            dayPerDayList.add(dailyList)
            calendar.add(Calendar.DATE, 1)
        }
        return dayPerDayList
    }

    @JvmStatic fun isOnDate(model: ActivityModel, date: Date): Boolean {
        return try {
            // substring throws when startTime is shorter than ten characters. A null startTime
            // gives null, which never equals the formatted date, so the result is false.
            model.startTime?.substring(0, 10) == DATE_FORMAT.format(date)
        } catch (e: java.lang.IndexOutOfBoundsException) {
            e.printStackTrace()
            logError(e.message)
            false
        } catch (e: ParseException) {
            e.printStackTrace()
            logError(e.message)
            false
        }
    }

}
