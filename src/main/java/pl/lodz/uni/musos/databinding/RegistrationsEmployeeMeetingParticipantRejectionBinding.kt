/*
 * Wraps the views of one inflated layout so callers reach them as fields. inflate builds the view
 * tree and hands it to bind, which casts the root to NestedScrollView and looks up six children by
 * id. The constructor parameters are non-null view types, so a child missing from the layout makes
 * construction throw rather than leave a null field.
 */
package pl.lodz.uni.musos.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.lodz.uni.musos.R

/** Binding of registrations_employee_meeting_participant_rejection: the rejection dialog: reason, comment, notice and error. Kotlin, since its callers name the arguments. */
class RegistrationsEmployeeMeetingParticipantRejectionBinding(
    @JvmField val ins: NestedScrollView,
    @JvmField val textViewRejectionReason: TextView,
    @JvmField val rejectionReason: DropdownView,
    @JvmField val reasonDisclaimer: TextView,
    @JvmField val textViewComment: TextView,
    @JvmField val comment: EditText,
    @JvmField val textViewError: TextView
) {
    val root: NestedScrollView get() = ins

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RegistrationsEmployeeMeetingParticipantRejectionBinding {
            val root = inflater.inflate(R.layout.registrations_employee_meeting_participant_rejection, parent, false)
            // The inflater never attaches the view itself; it is added here only when asked. With
            // a null parent, the ?. call skips the add without an error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View) = RegistrationsEmployeeMeetingParticipantRejectionBinding(
            rootView as NestedScrollView,
            rootView.findViewById(R.id.textViewRejectionReason),
            rootView.findViewById(R.id.rejectionReason),
            rootView.findViewById(R.id.reasonDisclaimer),
            rootView.findViewById(R.id.textViewComment),
            rootView.findViewById(R.id.comment),
            rootView.findViewById(R.id.textViewError)
        )
    }
}
