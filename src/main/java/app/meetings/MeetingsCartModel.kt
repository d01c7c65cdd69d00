/*
 * Holds the cart's meeting participations, the terms and the active filter, plus the mutable
 * last-update time that TimestampedModel requires.
 */
package app.meetings

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFilter

data class MeetingsCartModel(
    val meetings: List<MeetingParticipant>,
    val terms: List<Term>,
    val filter: MeetingsFilter,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel
