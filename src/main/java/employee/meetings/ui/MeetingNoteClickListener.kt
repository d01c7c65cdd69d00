/*
 * Handles taps on the note controls of the meeting participant screen. Action 0 or 1 opens a
 * delete dialog for the model's public or private note. Any other value runs MeetingNoteSaver.save
 * in a coroutine.
 */
package employee.meetings.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.NoteType

class MeetingNoteClickListener(
    fragment: MeetingParticipantFragment,
    model: MeetingParticipantModel,
    action: Int
) : View.OnClickListener {
    val fragment: MeetingParticipantFragment
    val model: MeetingParticipantModel
    val action: Int

    override fun onClick(v: View?) {
        // 0: public note, 1: private note, anything else runs the saver
        when (action) {
            // The note id is force-unwrapped, so this throws NullPointerException if the note or
            // its id is null when tapped.
            0 -> fragment.showDeleteNoteDialog(
                model.publicNote?.id!!,
                NoteType.PUBLIC
            )
            1 -> fragment.showDeleteNoteDialog(model.privateNote?.id!!, NoteType.PRIVATE)
            else -> {
                // The save is launched in the fragment's lifecycleScope, so it is cancelled if
                // that lifecycle is destroyed first.
                fragment.lifecycleScope.launch { MeetingNoteSaver(fragment, model).save() }
            }
        }
    }

    init {
        this.fragment = fragment
        this.model = model
        this.action = action
    }
}
