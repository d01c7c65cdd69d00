/*
 * Shows the save button of the participant screen only while the public or private note text
 * differs from the text passed in at construction. Both notes are reread on every change, so one
 * watcher can be attached to both fields.
 */
package employee.meetings.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment

class MeetingParticipantTextWatcher(
    fragment: MeetingParticipantFragment,
    initialFirstText: String?,
    initialSecondText: String?
) : TextWatcher {
    val fragment: MeetingParticipantFragment
    val initialFirstText: String?
    val initialSecondText: String?
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A missing EditText yields null, which matches only a null initial text.
        val firstText = fragment.binding.publicNote.editText?.text?.toString()
        val secondText = fragment.binding.privateNote.editText?.text?.toString()
        // Equality is exact, so an initial null differs from an empty field's "" and keeps the
        // button visible.
        fragment.binding.save.visibility =
            if (firstText == initialFirstText && secondText == initialSecondText) View.GONE else View.VISIBLE
    }

    init {
        this.fragment = fragment
        this.initialFirstText = initialFirstText
        this.initialSecondText = initialSecondText
    }
}
