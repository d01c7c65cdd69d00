/*
 * The row kinds a timetable list holds: separators and activities.
 */
package timetable2

enum class ItemType {
    SEPARATOR,
    ACTIVITY
}
