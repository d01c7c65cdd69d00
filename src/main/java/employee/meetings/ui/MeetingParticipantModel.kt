package employee.meetings.ui

import app.base.TimestampedModel
import app.cache.TermModel
import app.cache.UserModel
import app.units.UnitModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

/**
 * The timestamp defaults to System.currentTimeMillis() at construction; saving notes needs term and student set
 * despite being nullable.
 */
data class MeetingParticipantModel(
    val participantUser: MeetingParticipant,
    var faculty: UnitModel,
    var term: TermModel?,
    var student: UserModel?,
    val publicNote: MeetingNote?,
    val privateNote: MeetingNote?,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : Serializable, TimestampedModel
