/*
 * Two modes for a meetings list: upcoming only, or all.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

enum class MeetingsFilter {
    UPCOMING, ALL
}
