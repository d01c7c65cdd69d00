/*
 * Renders one meeting as a clickable card with its name, lecturer, status and soonest date. The
 * constructor inflates the layout, binds its views and gives the container a selectable
 * background. setItemViewData fills the views for a meeting. Click listeners go to the container
 * rather than this frame.
 */
package app.meetings

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.getLocalizedString as toDisplayText
import app.util.setSelectableBackground
import pl.lodz.uni.musos.databinding.RegistrationsMeetingsItemBinding as RegistrationsBinding
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import pl.lodz.uni.musos.R

class MeetingItemView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RegistrationsBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The root is inflated detached and then added, so the layout sits as a child of this
        // FrameLayout.
        val rootView = inflater.inflate(R.layout.registrations_meetings_item, this@MeetingItemView, false)
        addView(rootView)

        // Each of the eight child views is looked up by ID, and a missing one throws a
        // NullPointerException naming it, so a broken layout fails at construction rather than on
        // first use.
        binding = RegistrationsBinding(
                rootView as FrameLayout,
                ViewBindings.findChildViewById(rootView, R.id.container) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.container)}"),
                ViewBindings.findChildViewById(rootView, R.id.meetingStatus) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.meetingStatus)}"),
                ViewBindings.findChildViewById(rootView, R.id.textViewClosestMeetingDate) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.textViewClosestMeetingDate)}"),
                ViewBindings.findChildViewById(rootView, R.id.text_view_meeting_lecturer) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.text_view_meeting_lecturer)}"),
                ViewBindings.findChildViewById(rootView, R.id.textViewMeetingName) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.textViewMeetingName)}"),
                ViewBindings.findChildViewById(rootView, R.id.viewSeparator1) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.viewSeparator1)}"),
                ViewBindings.findChildViewById(rootView, R.id.viewSeparator2) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.viewSeparator2)}"),
                ViewBindings.findChildViewById(rootView, R.id.viewSeparator3) ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.viewSeparator3)}"))

        (binding.container as ConstraintLayout).setSelectableBackground(context, true)
    }

    // Fills every field for the given meeting. The lecturer line is the first name, a space and
    // the last name, and the status text comes from the state's description.
    fun setItemViewData(meeting: Meeting) {
        (binding.textViewMeetingName as TextView).text = meeting.name.toDisplayText()
        (binding.textViewMeetingLecturer as TextView).text = "${meeting.lecturer.firstName} ${meeting.lecturer.lastName}"

        // Both branches set visibility, so using the view for a meeting with a date after one
        // without a date shows the date and its separator again. A null or blank date hides the
        // text and the second separator together.
        if (meeting.soonestDatetime.isNullOrBlank()) {
            (binding.textViewClosestMeetingDate as TextView).visibility = View.GONE
            (binding.viewSeparator2 as View).visibility = View.GONE
        } else {
            (binding.textViewClosestMeetingDate as TextView).visibility = View.VISIBLE
            (binding.viewSeparator2 as View).visibility = View.VISIBLE
            (binding.textViewClosestMeetingDate as TextView).text = meeting.soonestDatetime
        }

        (binding.meetingStatus as TextView).text = MeetingState.run { meeting.state.description }.toDisplayText()
    }

    // Clicks are handed to the container, the view that carries the selectable background, instead
    // of this outer frame.
    override fun setOnClickListener(listener: View.OnClickListener?) {
        (binding.container as ConstraintLayout).setOnClickListener(listener)
    }
}
