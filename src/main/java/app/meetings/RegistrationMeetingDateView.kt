/*
 * A row view for one meeting date. It inflates the meeting-dates item layout, adds it as a child
 * of itself and binds each child view into one binding object. Callers fill the row through
 * binding and assign the two click callbacks. Those callbacks start as the no-op handler objects,
 * so calling them before assignment does nothing.
 */
package app.meetings

import app.meetings.MeetingDatesModel as CourseGroup
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.animation.ClickHandler
import app.util.setSelectableBackground
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDatesItemBinding as CourseDetailsBinding
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.lodz.uni.musos.R

class RegistrationMeetingDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init. Its root is the inflated FrameLayout, which is nested inside this
     * FrameLayout.
     */
    val binding: CourseDetailsBinding

    /**
     * Takes the date and its group; the group type is MeetingDatesModel, imported under the alias
     * CourseGroup.
     */
    var onSignInItemClickHandler: (MeetingDate, CourseGroup) -> Unit
    var onSignOffItemClickHandler: (MeetingDate) -> Unit

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the returned view is the layout's own root, which the
        // FrameLayout cast below needs. Passing this as parent still gives it layout params.
        val view = inflater.inflate(R.layout.registrations_meeting_dates_item, this, false)
        // The view must be added by hand because inflation above did not attach it.
        addView(view)
        // Every child view is required; the first missing one is reported by its resource name.
        fun <T : View> required(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments are positional and must follow the binding constructor's order, listed here
        // alphabetically by ID after the root. Swapping two views of the same type would still
        // compile but bind the wrong widgets.
        binding = CourseDetailsBinding(
            view as FrameLayout,
            required<ImageButton>(R.id.btnExpand),
            required<ImageButton>(R.id.btnLocation),
            required<ImageView>(R.id.btnMeetingCartSignIn),
            required<ImageView>(R.id.btnMeetingCartSignInInactive),
            required<ImageView>(R.id.btnMeetingCartSignOff),
            required<ImageView>(R.id.btnMeetingCartSignOffInactive),
            required<ConstraintLayout>(R.id.container),
            required<View>(R.id.divider2),
            required<View>(R.id.divider3),
            required<View>(R.id.divider5),
            required<View>(R.id.divider6),
            required<View>(R.id.divider7),
            required<View>(R.id.divider8),
            required<Guideline>(R.id.dividerGuide),
            required<Guideline>(R.id.leftGuide),
            required<ConstraintLayout>(R.id.meetingDatesExpandedContainer),
            required<Guideline>(R.id.rightGuide),
            required<Group>(R.id.statusGroup),
            required<TextView>(R.id.textViewDate),
            required<TextView>(R.id.textViewDescription),
            required<TextView>(R.id.textViewDescriptionLabel),
            required<TextView>(R.id.textViewLocationBuildingName),
            required<TextView>(R.id.textViewLocationRoomNumber),
            required<TextView>(R.id.textViewOccupancyLimit),
            required<TextView>(R.id.textViewOccupancyLimitLabel),
            required<TextView>(R.id.textViewRegistrationDateFrom),
            required<TextView>(R.id.textViewRegistrationDateTo),
            required<TextView>(R.id.textViewRegistrationDatesLabel),
            required<TextView>(R.id.textViewReserveOccupancyLimit),
            required<TextView>(R.id.textViewReserveOccupancyLimitLabel),
            required<TextView>(R.id.textViewStatus),
            required<TextView>(R.id.textViewStatusLabel)
        )
        // The non-null handler properties get values before init ends, so the constructor never
        // leaves them unset.
        onSignInItemClickHandler = EmptySignInHandler
        onSignOffItemClickHandler = EmptySignOffHandler
        // The expand listener receives this whole row view, not just the button.
        binding.btnExpand.setOnClickListener(ClickHandler(this))
        // The selectable background goes on the inner container rather than on this outer frame.
        binding.container.setSelectableBackground(context, true)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
