/*
 * Holds the state of a participant search for one meeting date: the found users, whether another
 * page exists, and the substantiations. Equality and hash look only at the first ten participants.
 * Models that differ only in later participants, date, flags or timestamp therefore compare equal.
 */
package employee.meetings.ui

import app.base.TimestampedModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

data class UsosParticipantsSearchModel(
    val meetingDate: MeetingDate,
    val participants: List<UserModel> = emptyList(),
    val hasNextPage: Boolean = false,
    val substantiations: List<Substantiation> = emptyList(),
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel {

    // Only the first ten participants are compared
    override fun equals(other: Any?) = when (other) {
        is UsosParticipantsSearchModel -> participants.take(10) == other.participants.take(10)
        else -> false
    }

    override fun hashCode() = participants.take(10).hashCode()
}
