/*
 * Loads the data for a screen listing the participants of one meeting date. The meeting date and
 * its meeting come from the fragment arguments. fetchModel starts three requests before awaiting
 * any of them: participants for the date, and two faculty-wide substantiation lists. It then packs
 * their results with the meeting's faculty and term into a model stamped with the current time.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import app.cache.LangDictModel
import app.cache.TermModel
import employee.meetings.ui.MeetingParticipantsModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingParticipants
import pl.edu.velvaro.mobilny.usosapi.getMeetingRejectionSubstantiations
import pl.edu.velvaro.mobilny.usosapi.getMeetingsSubstantiations
import app.units.UnitModel

class MeetingParticipantsViewModel(arguments: Bundle) :
    UsosViewModel<MeetingParticipantsModel>(arguments) {
    /**
     * A missing or differently typed argument under this key fails while the view model is being
     * constructed, before any fetch.
     */
    private val meetingDate: MeetingDate = arguments.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE") as MeetingDate
    private val meeting: Meeting = arguments.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING") as Meeting

    override fun shouldCache(): Boolean = false

    override suspend fun fetchModel(): MeetingParticipantsModel {
        val participantGroupsListAem = async { getMeetingParticipants(meetingDate.id) }
        val facultyId = meeting.faculty.id
        // A meeting whose faculty has no id gets an empty list here, and no request is made for
        // it; the same applies on the next line.
        val meetingsRejectionSubstantiationsListAem = async { facultyId?.let { getMeetingRejectionSubstantiations(it) } ?: listOf() }
        val meetingSubstantiationsListAem = async { facultyId?.let { getMeetingsSubstantiations(it) } ?: listOf() }
        // A term without an order key gets order key 0. A meeting with no term yields a null
        // termModel.
        val termModel = meeting.term?.let { term ->
            TermModel(
                term.id,
                term.name?.let { LangDictModel(it.pl, it.en) },
                term.orderKey?.toLong() ?: 0
            )
        }
        // The awaits come after all three requests have been started, so the requests are not
        // chained one after another.
        val participantGroupsList = participantGroupsListAem.await()
        val meetingsRejectionSubstantiationsList = meetingsRejectionSubstantiationsListAem.await()
        val meetingSubstantiationsList = meetingSubstantiationsListAem.await()
        // The current time becomes the model's timestamp, taken after all three results have
        // arrived.
        return MeetingParticipantsModel(meetingDate, meeting, participantGroupsList, meetingsRejectionSubstantiationsList, meetingSubstantiationsList,
                UnitModel.fromUnit(meeting.faculty, listOf()), termModel, ListType.MAIN, System.currentTimeMillis())
    }
}
