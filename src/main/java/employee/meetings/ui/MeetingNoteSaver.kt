/*
 * Saves the public and private notes typed into the participant fragment, sending each only when
 * its text differs from the note held in the model. Both calls share one runCatching, so a single
 * snackbar reports the whole save before the keyboard is hidden and the fragment refreshed. The
 * model supplies the faculty, term and student identifiers the API needs.
 */
package employee.meetings.ui

import app.util.hideKeyboard
import app.util.showSnackbarResourceWithDefaults
import com.google.android.material.textfield.TextInputLayout
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.usosapi.meetingsPutNote
import pl.lodz.uni.musos.R

class MeetingNoteSaver(
    private val fragment: MeetingParticipantFragment,
    private val model: MeetingParticipantModel
) {
    suspend fun save() {
        runCatching {
            with(fragment.binding) {
                // A missing editText yields null, which equals a missing stored note, so nothing
                // is sent in that case.
                val newPublicNote = (publicNote as TextInputLayout).editText?.text?.toString()
                val newPrivateNote = (privateNote as TextInputLayout).editText?.text?.toString()
                val lastPublicNote = model.publicNote?.publicNote
                val lastPrivateNote = model.privateNote?.privateNote
                // Example: stored "a" and field "a" send nothing; field "b" sends one PUT with
                // "b".
                if (newPublicNote != lastPublicNote) {
                    // The !! on faculty id, term and student throw when unset, and runCatching
                    // turns that into the error message.
                    meetingsPutNote(
                        model.faculty.id!!,
                        model.term?.termId!!,
                        model.student?.userId!!,
                        NoteType.PUBLIC.apiValue,
                        newPublicNote ?: ""
                    )
                }
                // If the public call fails, this call is skipped, because both run in the same
                // runCatching.
                if (newPrivateNote != lastPrivateNote) {
                    meetingsPutNote(
                        model.faculty.id!!,
                        model.term?.termId!!,
                        model.student?.userId!!,
                        NoteType.PRIVATE.apiValue,
                        newPrivateNote ?: ""
                    )
                }
            }
        }.let { result ->
            val message = if (result.isSuccess) {
                R.string.fragment_meeting_participant_add_note_successfully_added
            } else {
                R.string.fragment_meeting_participant_add_note_error_occurred
            }
            fragment.binding.root.hideKeyboard()
            fragment.binding.root.showSnackbarResourceWithDefaults(message)
            fragment.refresh()
        }
    }
}
