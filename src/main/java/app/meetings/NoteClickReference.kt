/*
 * Shows a note string in an alert dialog. Each call inflates the public-note layout with the
 * fragment's context and puts the note into its text view. That view becomes the dialog's content,
 * with one close button.
 */
package app.meetings

import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings


import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import pl.lodz.uni.musos.R

import pl.lodz.uni.musos.databinding.RegistrationsPublicNoteBinding as FragmentGroupBinding

class NoteClickReference(private val receiver: MeetingsCartFragment) : Function1<String, Unit> {
    override fun invoke(note: String) {
        val owner: UsosFragment<*, *> = this.receiver as MeetingsCartFragment
        // With a null parent and attachToRoot false, the returned view is the layout's own root,
        // ready to hand to the dialog.
        val view = LayoutInflater.from(owner.context)
            .inflate(R.layout.registrations_public_note, null, false)
        // A missing noteText child fails here with its resource name, not later with a bare null.
        val noteText = ViewBindings.findChildViewById<TextView>(view, R.id.noteText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.noteText))
        val item = FragmentGroupBinding(view as ConstraintLayout, noteText)
        (item.noteText as TextView).text = note
        val dialog = AlertDialog.Builder(owner.context)
        dialog.setView(item.root as ConstraintLayout)
        // Clicks on the close button go to LoadingIndicator. A new dialog is built on every call,
        // so nothing carries over between notes.
        dialog.setPositiveButton(R.string.fragment_meeting_dialog_close, LoadingIndicator)
        dialog.create().show()
    }
}
