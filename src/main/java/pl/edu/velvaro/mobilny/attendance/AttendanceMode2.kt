/*
 * Declares the five attendance states, from PRESENT to ABSENT.
 */
package pl.edu.velvaro.mobilny.attendance

enum class AttendanceMode2 {
    PRESENT, INTRAMURAL, REMOTE, JUSTIFIED, ABSENT
}
