/*
 * Holds the views of one meeting row. bind casts the root to FrameLayout and passes fifteen
 * children found by id to the constructor by position. Several properties are named differently
 * from their ids: meetingName is read from R.id.textViewMeetingName and state from
 * R.id.textViewState. So the ids in bind, not the property names, tie each field to the layout.
 * The constructor parameters are non-null, so a missing id throws during construction.
 */
package pl.lodz.uni.musos.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import pl.lodz.uni.musos.R

/** Binding of registrations_employee_meetings_item: a lecturer's meeting row: name, groups or "open", soonest date and state. Kotlin, since its callers name the arguments. */
class RegistrationsEmployeeMeetingsItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val divider1: View,
    @JvmField val divider3: View,
    @JvmField val divider4: View,
    @JvmField val dividerGuide: Guideline,
    @JvmField val groupContainer: ConstraintLayout,
    @JvmField val groupList: LinearLayout,
    @JvmField val leftGuide: Guideline,
    @JvmField val mainContainer: ConstraintLayout,
    @JvmField val openMeeting: TextView,
    @JvmField val rightGuide: Guideline,
    @JvmField val meetingName: TextView,
    @JvmField val soonestTerm: TextView,
    @JvmField val soonestTermLabel: TextView,
    @JvmField val state: TextView,
    @JvmField val stateLabel: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RegistrationsEmployeeMeetingsItemBinding {
            val root = inflater.inflate(R.layout.registrations_employee_meetings_item, parent, false)
            // With a null parent, the add is skipped even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are positional, so this order must follow the constructor. Three Guidelines
         * and several TextViews share a type, and swapping two of them would still compile.
         */
        @JvmStatic
        fun bind(rootView: View) = RegistrationsEmployeeMeetingsItemBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.divider1),
            rootView.findViewById(R.id.divider3),
            rootView.findViewById(R.id.divider4),
            rootView.findViewById(R.id.dividerGuide),
            rootView.findViewById(R.id.groupContainer),
            rootView.findViewById(R.id.groupList),
            rootView.findViewById(R.id.leftGuide),
            rootView.findViewById(R.id.mainContainer),
            rootView.findViewById(R.id.openMeeting),
            rootView.findViewById(R.id.rightGuide),
            rootView.findViewById(R.id.textViewMeetingName),
            rootView.findViewById(R.id.textViewSoonestTerm),
            rootView.findViewById(R.id.textViewSoonestTermLabel),
            rootView.findViewById(R.id.textViewState),
            rootView.findViewById(R.id.textViewStateLabel)
        )
    }
}
