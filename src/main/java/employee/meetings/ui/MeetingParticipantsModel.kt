/*
 * Holds what the meeting participants screen shows for one meeting date: the meeting, its
 * participants, two substantiation lists, the unit, an optional term and the active list filter.
 * It is Serializable, and lastUpdateTimestampMs is its only mutable property, required by
 * TimestampedModel.
 */
package employee.meetings.ui

import app.base.TimestampedModel
import app.units.UnitModel
import java.io.Serializable
import app.cache.TermModel
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

data class MeetingParticipantsModel(
    val meetingDate: MeetingDate,
    val meeting: Meeting,
    val participantUsers: List<MeetingParticipant>,
    val rejectionSubstantiations: List<Substantiation>,
    val meetingSubstantiations: List<Substantiation>,
    val faculty: UnitModel,
    val term: TermModel?,
    val filter: ListType,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel
