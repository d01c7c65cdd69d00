/*
 * Dialog button listener that deletes one note by launching MeetingNoteDeleter in the fragment's
 * lifecycle scope, which cancels the deletion if that lifecycle is destroyed.
 */
package employee.meetings.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

class NoteRemoveListener(
        val fragment: MeetingParticipantFragment,
        val noteId: String,
        val noteType: NoteType
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so any button bound to this listener starts the deletion.
     */
    override fun onClick(dialog: DialogInterface, ignore: Int) {
        fragment.lifecycleScope.launch { MeetingNoteDeleter(noteId, noteType, dialog, fragment).delete() }
    }
}
