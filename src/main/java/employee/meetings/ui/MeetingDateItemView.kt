/*
 * Row view for one meeting date. It inflates the dates item layout into itself, builds the view
 * binding by hand from the inflated children, and fills them from a MeetingDate in
 * setItemViewData. Click listeners set from outside go to the inner container, while the expand
 * and location buttons get their own listeners.
 */
package employee.meetings.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.animation.ClickHandler
import app.format.getLocalizedString as formatBuildingName
import app.util.formatTimeRange
import app.util.setSelectableBackground
import employee.meetings.ui.MultiTargetClickListener as LocationClickListener
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingDatesItemBinding as MeetingDateItemBinding
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.lodz.uni.musos.R

/**
 * JvmOverloads yields the one-, two- and three-argument constructors needed by layout inflation
 * and by calls from code.
 */
class MeetingDateItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyle) {
    val binding: MeetingDateItemBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is inflated without attaching and then added, so view is the layout root
        // itself, which the binding below casts to FrameLayout.
        val view = layoutInflater.inflate(R.layout.registrations_employee_meeting_dates_item, this, false)
        addView(view)

        // Looks up a required child view; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional and follow the binding constructor's parameter order; a missing
        // id fails here, at construction, with the resource name in the message.
        binding = MeetingDateItemBinding(
            view as FrameLayout,
            requireChild(R.id.btnExpand),
            requireChild(R.id.btnLocation),
            requireChild(R.id.container),
            requireChild(R.id.detailsLeftGuide),
            requireChild(R.id.detailsRightGuide),
            requireChild(R.id.divider2),
            requireChild(R.id.divider3),
            requireChild(R.id.divider5),
            requireChild(R.id.divider6),
            requireChild(R.id.divider7),
            requireChild(R.id.divider8),
            requireChild(R.id.dividerGuide),
            requireChild(R.id.englishDescription),
            requireChild(R.id.leftGuide),
            requireChild(R.id.meetingDatesExpandedContainer),
            requireChild(R.id.polishDescription),
            requireChild(R.id.rightGuide),
            requireChild(R.id.textViewDate),
            requireChild(R.id.textViewDescriptionEng),
            requireChild(R.id.textViewDescriptionEngLabel),
            requireChild(R.id.text_view_description_pl),
            requireChild(R.id.textViewLocationRoomNumber),
            requireChild(R.id.textViewOccupancyLimit),
            requireChild(R.id.textViewOccupancyLimitLabel),
            requireChild(R.id.textViewPLDescriptionLabel),
            requireChild(R.id.textViewRegistrationDateFrom),
            requireChild(R.id.textViewRegistrationDateTo),
            requireChild(R.id.textViewRegistrationDatesLabel),
            requireChild(R.id.textViewReserveOccupancyLimit),
            requireChild(R.id.textViewReserveOccupancyLimitLabel)
        )

        binding.btnExpand.setOnClickListener(ClickHandler(this))

        binding.container.setSelectableBackground(context, true)
    }

    fun setItemViewData(data: MeetingDate) {
        // The first 10 characters of startTime are taken as the date part; a shorter string makes
        // substring throw.
        val meetingDateTime = "${data.startTime.substring(0, 10)} ${formatTimeRange(data.startTime, data.endTime)}"
        binding.textViewDate.text = meetingDateTime

        // Shown as accepted over limit, so 12 accepted of 20 seats reads 12/20; the reserve line
        // pairs the waiting count with the reserve limit.
        binding.textViewOccupancyLimit.text = "${data.acceptedParticipantsCount}/${data.seatsLimit}"
        binding.textViewReserveOccupancyLimit.text = "${data.waitingParticipantsCount}/${data.reserveSeatsLimit}"

        // Keeps the first 16 characters of each registration time; a shorter string makes
        // substring throw.
        binding.textViewRegistrationDateFrom.text = data.registrationStartTime.substring(0, 16)
        binding.textViewRegistrationDateTo.text = data.registrationEndTime.substring(0, 16)

        // A description block is hidden when its text is null or empty, yet the text is assigned
        // either way.
        binding.polishDescription.visibility = if (data.comment.pl.isNullOrEmpty()) GONE else VISIBLE
        binding.textViewDescriptionPl.text = data.comment.pl
        binding.englishDescription.visibility = if (data.comment.en.isNullOrEmpty()) GONE else VISIBLE
        binding.textViewDescriptionEng.text = data.comment.en

        // Cleared first so a recycled row keeps no location listener from a previous date when
        // this one has no room or no building.
        binding.btnLocation.setOnClickListener(null)

        // With a room, the label shows the formatted building name, a newline and the room string;
        // the location button is wired only if a building is set.
        data.room?.let {
            binding.textViewLocationRoomNumber.text = formatBuildingName(it.building?.name) + "\n" + context.getString(R.string.fragment_meeting_room_description, it.number)
            it.building?.let { building -> val name = building.name; val location = building.location
                // A building without a location still gets a listener, with both coordinates set
                // to 0.0.
                val latitude = location?.latitude ?: 0.0f
                val longitude = location?.longitude ?: 0.0f
                binding.btnLocation.setOnClickListener(LocationClickListener(latitude, longitude, name, this))
            }
        }

        // Only the no-room case needs this; otherwise the label was already set above.
        if (data.room == null) {
            binding.textViewLocationRoomNumber.text = context.getString(R.string.fragment_meeting_dates_location_not_specified)
        }
    }

    /**
     * Sends outside listeners to the inner container, which carries the selectable background,
     * instead of to this wrapper.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }
}
