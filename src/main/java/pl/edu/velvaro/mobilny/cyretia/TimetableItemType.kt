package pl.edu.velvaro.mobilny.cyretia

/**
 * The two kinds of rows in the timetable list.
 */
enum class TimetableItemType {
    SEPARATOR, MEETING
}

/** The row kinds under the name the list items use */
typealias MemberType = TimetableItemType
