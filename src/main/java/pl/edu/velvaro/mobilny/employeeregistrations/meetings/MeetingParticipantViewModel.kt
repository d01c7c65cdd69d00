/*
 * Builds the display model for a single meeting participant from fragment arguments plus one
 * participant request. The participant and meeting come from the Bundle at construction, and
 * fetchModel combines them with the fetched user and notes.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import app.cache.LangDictModel
import app.cache.TermModel
import app.cache.UserModel
import app.units.UnitModel
import employee.meetings.ui.MeetingParticipantModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingParticipant

class MeetingParticipantViewModel(arguments: Bundle) :
    UsosViewModel<MeetingParticipantModel>(arguments) {
    /**
     * The cast fails at construction when this argument is missing or has another type, so the
     * view model can't be created without it.
     */
    private val participant: MeetingParticipant =
        arguments["MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT"] as MeetingParticipant

    init {
        // Fails early when the meeting date argument is missing.
        arguments["MEETING_PARTICIPANT_FRAGMENT_MEETING_DATE"] as MeetingDate
    }

    private val meeting: Meeting = arguments["MEETING_PARTICIPANT_FRAGMENT_MEETING"] as Meeting

    override suspend fun fetchModel(): MeetingParticipantModel {
        // The request is started once here, and its result is awaited for each field below.
        val participantUser = this.async { getMeetingParticipant(participant.id) }
        return MeetingParticipantModel(
            participantUser = participant,
            student = participantUser.await().user?.let { UserModel.fromUser(it) },
            faculty = UnitModel.fromUnit(meeting.faculty, emptyList()),
            term = meeting.term?.let { TermModel(it.id, it.name?.let { name -> LangDictModel(name.pl, name.en) }, it.orderKey?.toLong() ?: 0) },
            publicNote = participantUser.await().publicNotes.firstOrNull(),
            privateNote = participantUser.await().privateNotes.firstOrNull()
        )
    }

    /**
     * Tells the base class not to cache this model.
     */
    override fun shouldCache() = false
}
