/*
 * Card view for one meeting in the timetable list. Construction inflates the card layout into this
 * LinearLayout and collects its child views into a binding once. setItem runs on every bind and
 * rewrites text, visibility, listeners and the group list from one MeetingDate, so it must reset
 * anything an earlier meeting may have set. Calendar and detail clicks go to
 * MeetingDateClickListener, and map clicks go to MultiTargetClickListener.
 */
package app.cyretia

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener
import app.format.getLocalizedString
import app.meetings.GroupEntryView
import pl.lodz.uni.musos.databinding.MeetingTimetableListItemBinding as StatisticsBinding
import employee.meetings.ui.MultiTargetClickListener
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.lodz.uni.musos.R
import view.ViewFinder

class MeetingTimetableItemView : LinearLayout {

    val binding: StatisticsBinding

    /**
     * The shorter constructors delegate to the three-argument one, so the card is inflated and
     * bound whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet?): StatisticsBinding {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's only child.
        val root = inflater.inflate(R.layout.meeting_timetable_list_item, this, false)
        addView(root)
        return bindViews(root, context)
    }

    private fun bindViews(root: View, context: Context): StatisticsBinding {
        // Every child view is required; the first missing one is reported by its resource name
        fun requireView(id: Int): View = ViewFinder.findChildView(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addToCalendar = requireView(R.id.addToCalendar) as ImageButton
        val barrier = requireView(R.id.barrier) as Barrier
        val barrier1 = requireView(R.id.barrier1) as Barrier
        val clickableOverlay = requireView(R.id.clickableOverlay)
        val groupDetails = requireView(R.id.groupDetails) as ConstraintLayout
        val groupsList = requireView(R.id.groupsList) as LinearLayout
        val iconExpandDetails = requireView(R.id.iconExpandDetails) as ImageButton
        val iconLocation = requireView(R.id.iconLocation) as ImageView
        val meetingLocation = requireView(R.id.meetingLocation) as TextView
        val meetingName = requireView(R.id.meetingName) as TextView
        val meetingOpenLabel = requireView(R.id.meetingOpenLabel) as TextView
        val meetingTime = requireView(R.id.meetingTime) as TextView
        val separator = requireView(R.id.separator)
        val textViewGroups = requireView(R.id.textViewGroups) as TextView
        // The layout's root must be a CardView, or this cast throws.
        val binding = StatisticsBinding(
            root as CardView, addToCalendar, barrier, barrier1, clickableOverlay, groupDetails, groupsList,
            iconExpandDetails, iconLocation, meetingLocation, meetingName, meetingOpenLabel, meetingTime,
            separator, textViewGroups
        )

        binding.iconExpandDetails.setOnClickListener(ActionClickListener(context, this))
        return binding
    }

    @SuppressLint("SetTextI18n")
    fun setItem(meetingDate: MeetingDate) = binding.run {
        // Characters 11 to 15 of each timestamp are shown, so a value shaped like
        // yyyy-MM-ddTHH:mm:ss yields HH:mm; a string shorter than 16 characters throws.
        meetingTime.text = "${meetingDate.startTime.substring(11, 16)} - ${meetingDate.endTime.substring(11, 16)}"
        meetingName.text = meetingDate.meeting.name.getLocalizedString()

        // Open meetings show the label and hide the expand icon with INVISIBLE, which keeps its
        // space in the layout; other meetings show the icon and hide the label.
        meetingOpenLabel.visibility = if (meetingDate.meeting.open) VISIBLE else GONE
        iconExpandDetails.visibility = if (meetingDate.meeting.open) INVISIBLE else VISIBLE

        meetingDate.room?.let {room ->
            meetingLocation.text = "${room.building?.name.getLocalizedString()}, ${context.getString(R.string.fragment_meeting_room_description, room.number)}"
            // Clears any listener left from an earlier meeting bound to this recycled view.
            // setOnClickListener also makes the icon clickable again after a no-room bind disabled
            // it. A room without a building keeps no listener.
            iconLocation.setOnClickListener(null)
            room.building?.let { building ->
                val name = building.name

                val location = building.location
                // Missing coordinates fall back to 0, so the map listener still gets a position.
                val latitude = location?.latitude ?: DEFAULT_VALUE.toFloat()
                val longitude = location?.longitude ?: DEFAULT_VALUE.toFloat()
                iconLocation.setOnClickListener(MultiTargetClickListener(latitude, longitude, name, this@MeetingTimetableItemView))
            }
        }

        // The clickable flag is turned off only here, for meetings with no room.
        if (meetingDate.room == null) {
            meetingLocation.text = context.getString(R.string.fragment_meeting_dates_location_not_specified)
            iconLocation.isClickable = false
        }
        addToCalendar.setOnClickListener(MeetingDateClickListener(meetingDate, this@MeetingTimetableItemView, 0))

        // Cleared first because the view is reused across binds; without this, each bind would
        // append another copy of the groups.
        groupsList.removeAllViews()
        meetingDate.meeting.groups.forEach {
            groupsList.addView(GroupEntryView(context).apply { setItem(it) })
        }
        // Action 1 falls in the non-zero branch, which opens the meeting's details fragment.
        clickableOverlay.setOnClickListener(MeetingDateClickListener(meetingDate, this@MeetingTimetableItemView, 1))
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
