package pl.edu.velvaro.mobilny.entities.tt

import t1.w_2

/**
 * The kind of a timetable entry.
 */
enum class ActivityType {
    @w_2("classgroup")
    CLASSGROUP,

    @w_2("meeting")
    MEETING,

    @w_2("exam")
    EXAM,
}
