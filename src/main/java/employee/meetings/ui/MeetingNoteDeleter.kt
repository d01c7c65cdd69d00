/*
 * Deletes one meeting note through the API, then dismisses the dialog, shows a success or error
 * snackbar and refreshes the participant fragment.
 */
package employee.meetings.ui

import android.content.DialogInterface
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.usosapi.meetingsDeleteNote
import pl.lodz.uni.musos.R

class MeetingNoteDeleter(
    private val noteId: String,
    private val noteType: NoteType,
    private val dialog: DialogInterface,
    private val fragment: MeetingParticipantFragment
) {

    /**
     * runCatching turns any failure of the delete call into a failed Result, so the dismiss,
     * snackbar and refresh below run in both cases.
     */
    suspend fun delete() = runCatching {
        meetingsDeleteNote(noteId, noteType.apiValue)
    }.let { result ->
        val message = if (result.isSuccess) {
            R.string.fragment_meeting_participant_delete_note_successful
        } else {
            R.string.fragment_meeting_participant_delete_note_error_occurred
        }
        dialog.dismiss()
        fragment.binding.root.showSnackbarWithDefaults(message = fragment.requireContext().getString(message))
        fragment.refresh()
    }
}
