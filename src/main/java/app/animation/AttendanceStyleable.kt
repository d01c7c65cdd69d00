package app.animation

import pl.lodz.uni.musos.R

/**
 * The styleable arrays custom views read their layout attributes with.
 */
object AttendanceStyleable {
    /** The mObywatel info rows: 0 action URL, 1 action text, 2 description, 3 HTML flag, 4 title */
    val infoStyleable: IntArray get() = R.styleable.MobywatelInfoView

    /** The "see more" tile: 0 title */
    val seeMoreStyleable: IntArray get() = R.styleable.MobywatelSeeMoreView

    /** The timetable day layout: 0 hoursAfter, 1 hoursBefore, 2 intervalHeight, 3 intervalsCount, 4 maxStartHour, 5 minEndHour */
    val timetableEntriesLayout: IntArray get() = R.styleable.TimetableLayout
}
