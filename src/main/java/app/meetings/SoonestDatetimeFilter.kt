/*
 * Keeps a meeting only when its soonest datetime is non-null, non-blank and not expired; a null
 * value fails the first check.
 */
package app.meetings

import app.util.isDatetimeExpired
import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object SoonestDatetimeFilter : Lambda<Boolean>(1), (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean =
            meeting.soonestDatetime?.isBlank() == false && !isDatetimeExpired(meeting.soonestDatetime)
}
