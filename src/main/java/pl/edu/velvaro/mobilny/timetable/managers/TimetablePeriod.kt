/*
 * Lists five named timetable periods, from single days to whole weeks.
 */
package pl.edu.velvaro.mobilny.timetable.managers

enum class TimetablePeriod {
    TODAY,
    TOMORROW,
    WEEK,
    NEXT_WEEK,
    SELECTED_WEEK
}
